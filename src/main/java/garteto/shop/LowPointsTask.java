/*
 * Each run opens a new LowPointsDialog with the shop dialog theme on BirdGame's activity. Nothing
 * is reused between runs.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

/**
 * Instant grow refused for want of seashells: the offer to buy more.
 */
class LowPointsTask implements Runnable {
	final FishDialog owner;

	LowPointsTask(FishDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new LowPointsDialog(BirdGame.getInstance().activity, R.style.ShopDialogTheme).show();
	}
}
