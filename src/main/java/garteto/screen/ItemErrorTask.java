/*
 * When run, makes toast 0 through ToastUtil for BirdGame's activity and shows it; nothing else is
 * done.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

/**
 * The pack of a bought item could not be set up: toast 0.
 */
class ItemErrorTask implements Runnable {
	final GameScreen screen;

	ItemErrorTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		ToastUtil.makeText(BirdGame.getInstance().activity, 0).show();
	}
}
