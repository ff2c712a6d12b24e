/*
 * Shows the no-match message as a long toast on BirdGame's activity. Like the other refusal tasks
 * of FishDialog, it only informs the player and changes no game state.
 */
package garteto.shop;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.util.ToastUtil;

/**
 * Breeding refused: no partner is free.
 */
class NoMatchTask implements Runnable {
	final FishDialog owner;

	NoMatchTask(FishDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.show(BirdGame.getInstance().activity, R.string.breed_no_match, Toast.LENGTH_LONG);
	}
}
