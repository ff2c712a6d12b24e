/*
 * Shows the gifts notice through NoticeTask.run, then sets giftShown in the session's user data,
 * so the flag is set once the dialog is up.
 */
package garteto.screen;

import garteto.data.GameSession;

import com.taldetor.android.game.fishadventure.R;

/**
 * Points the player to the gifts waiting in the gift box; the flag keeps it from showing again in
 * this session.
 */
class GiftTask extends NoticeTask {

	GiftTask(GameScreen screen) {
		super(screen, R.string.notice_gifts);
	}

	@Override
	public void run() {
		super.run();
		GameSession.getInstance().userData.giftShown = true;
	}
}
