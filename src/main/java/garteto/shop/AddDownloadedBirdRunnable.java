package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.data.GameSession;
import garteto.birdland.Parrot;
import garteto.screen.GameScreen;

class AddDownloadedBirdRunnable implements Runnable {
	final BirdDownloadRunnable owner;
	private final GameScreen collection;
	private final Parrot bird;

	AddDownloadedBirdRunnable(BirdDownloadRunnable owner, GameScreen collection, Parrot bird) {
		this.owner = owner;
		this.collection = collection;
		this.bird = bird;
	}

	@Override
	public void run() {
		// Runs queued on the game thread after the download and adds the bird to both the scene
		// and the tank list. The progress indicator is hidden last.
		collection.addFish(bird);
		GameSession.getInstance().getCurrentCage().parrots.add(bird);
		BirdGame.getInstance().activity.hideProgress();
	}
}
