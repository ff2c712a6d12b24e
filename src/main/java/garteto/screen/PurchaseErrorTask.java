/*
 * When run, makes toast 0 through ToastUtil for BirdGame's activity and shows it, the same toast
 * as ItemErrorTask.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

/**
 * The reply to an item purchase could not be read: toast 0.
 */
class PurchaseErrorTask implements Runnable {
	final GameScreen screen;

	PurchaseErrorTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		ToastUtil.makeText(BirdGame.getInstance().activity, 0).show();
	}
}
