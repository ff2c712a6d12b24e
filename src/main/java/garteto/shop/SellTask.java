/*
 * Runnable behind the fish popup's sell button: it asks the activity for dialog 2 and passes on
 * the same bundle it was built with.
 */
package garteto.shop;

import android.os.Bundle;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * The sell button of the fish popup asks with dialog 2 for the fish in args ("user.fish.id").
 */
class SellTask implements Runnable {
	final FishDialog owner;
	private final Bundle args;

	SellTask(FishDialog owner, Bundle args) {
		this.owner = owner;
		this.args = args;
	}

	@Override
	public void run() {
		BirdGame.getInstance().activity.showDialogWithArgs(2, args);
	}
}
