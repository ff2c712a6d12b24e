package garteto.birdland;

import android.graphics.Bitmap;

/**
 * Runnable posted to the UI thread to hand a decoded bitmap to the goal.
 */
class BitmapUpdater implements Runnable {
	final Goal goal;
	private final Bitmap bitmap;
	BitmapUpdater(Goal roach, Bitmap map) {
		goal = roach;
		bitmap = map;
	}
	@Override
	public void run() {
		goal.applyImage(bitmap);
	}
}
