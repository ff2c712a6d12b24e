/*
 * Shows the not-breedable message as a long toast on BirdGame's activity when run. It changes no
 * game state and can run any number of times.
 */
package garteto.shop;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.util.ToastUtil;

/**
 * Breeding refused: the fish cannot breed yet.
 */
class NotBreedableTask implements Runnable {
	final FishDialog owner;

	NotBreedableTask(FishDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.show(BirdGame.getInstance().activity, R.string.breed_not_breedable, Toast.LENGTH_LONG);
	}
}
