/*
 * When run, shows the breed_almost_full string as a long toast through ToastUtil on BirdGame's
 * activity.
 */
package garteto.shop;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.util.ToastUtil;

/**
 * Breeding refused: the tanks are full.
 */
class AlmostFullTask implements Runnable {
	final FishDialog owner;

	AlmostFullTask(FishDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.show(BirdGame.getInstance().activity, R.string.breed_almost_full, Toast.LENGTH_LONG);
	}
}
