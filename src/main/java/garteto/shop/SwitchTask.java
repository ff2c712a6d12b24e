/*
 * Runnable behind the fish popup's switch button; it only asks the activity for dialog 14.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * The switch button of the fish popup opens the tanks dialog (14).
 */
class SwitchTask implements Runnable {
	final FishDialog owner;

	SwitchTask(FishDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		BirdGame.getInstance().activity.showDialog(14);
	}
}
