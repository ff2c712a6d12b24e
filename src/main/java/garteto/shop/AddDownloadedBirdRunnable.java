/*
 * Runs the same steps as AddBirdRunnable (screen, cage list, progress), but BirdDownloadRunnable
 * queues it once the bird's resources have been downloaded.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.data.GameSession;
import garteto.birdland.Parrot;
import garteto.screen.GameScreen;

class AddDownloadedBirdRunnable implements Runnable {
	final BirdDownloadRunnable owner;
	private final GameScreen screen;
	private final Parrot bird;

	AddDownloadedBirdRunnable(BirdDownloadRunnable owner, GameScreen screen, Parrot bird) {
		this.owner = owner;
		this.screen = screen;
		this.bird = bird;
	}

	@Override
	public void run() {
		screen.addFish(bird);
		GameSession.getInstance().getCurrentCage().parrots.add(bird);
		// Hiding progress last keeps the indicator up until the bird is in both places.
		BirdGame.getInstance().activity.hideProgress();
	}
}
