/*
 * Shows the roulette notice through NoticeTask.run, then sets rouletteShown in the session's user
 * data once the dialog is up.
 */
package garteto.screen;

import garteto.data.GameSession;

import com.taldetor.android.game.fishadventure.R;

/**
 * Offers the daily roulette spin; the flag keeps it from showing again in this session.
 */
class RouletteTask extends NoticeTask {

	RouletteTask(GameScreen screen) {
		super(screen, R.string.notice_roulette);
	}

	@Override
	public void run() {
		super.run();
		GameSession.getInstance().userData.rouletteShown = true;
	}
}
