/*
 * Calls initTapjoy and then initAds on the game activity, in that order.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * Runs on the UI thread once the player's data has filled the first cage: the offer and ad
 * services, which need the logged-in player, start here.
 */
class FillCageUiTask implements Runnable {
	final GameScreen screen;

	FillCageUiTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		BirdGame.getInstance().activity.initTapjoy();
		BirdGame.getInstance().activity.initAds();
	}
}
