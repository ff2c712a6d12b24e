/*
 * Shows the no-pair message as a long toast on BirdGame's activity. The text is the same whichever
 * fish and sex filter the task is built with, and no game state changes.
 */
package garteto.shop;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.actor.FishActor;
import garteto.util.ToastUtil;

/**
 * Breeding refused: the tank holds no fish of this kind and of the other sex (sexFilter).
 */
class NoPairTask implements Runnable {
	final FishDialog owner;

	NoPairTask(FishDialog owner, int sexFilter, FishActor actor) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.show(BirdGame.getInstance().activity, R.string.breed_no_pair, Toast.LENGTH_LONG);
	}
}
