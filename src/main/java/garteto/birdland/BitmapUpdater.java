/*
 * Hands a decoded bitmap to its goal when run, so the assignment can be posted to the UI thread.
 */
package garteto.birdland;

import android.graphics.Bitmap;

class BitmapUpdater implements Runnable {
	final Goal goal;
	private final Bitmap bitmap;
	BitmapUpdater(Goal goal, Bitmap bitmap) {
		this.goal = goal;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		goal.applyImage(bitmap);
	}
}
