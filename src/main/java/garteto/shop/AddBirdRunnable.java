/*
 * Adds an already available bird to the game screen and to the current cage's parrot list, then
 * hides the progress indicator that BuyBirdClickListener showed; BuyBirdCallback queues it on
 * BirdGame.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.data.GameSession;
import garteto.birdland.Parrot;
import garteto.screen.GameScreen;

class AddBirdRunnable implements Runnable {
	final BuyBirdCallback callback;
	private final GameScreen screen;
	private final Parrot bird;

	AddBirdRunnable(BuyBirdCallback callback, GameScreen screen, Parrot bird) {
		this.callback = callback;
		this.screen = screen;
		this.bird = bird;
	}

	@Override
	public void run() {
		screen.addFish(bird);
		GameSession.getInstance().getCurrentCage().parrots.add(bird);

		BirdGame.getInstance().activity.hideProgress();
	}
}
