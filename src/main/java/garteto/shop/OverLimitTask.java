/*
 * Shows the over-limit message as a long toast on BirdGame's activity when run. Like the other
 * breeding refusals, it only informs the player and changes no game state.
 */
package garteto.shop;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.util.ToastUtil;

/**
 * Breeding refused: the player has more tanks than allowed.
 */
class OverLimitTask implements Runnable {
	final FishDialog owner;

	OverLimitTask(FishDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.show(BirdGame.getInstance().activity, R.string.breed_over_limit, Toast.LENGTH_LONG);
	}
}
