/*
 * Only fixes the message; NoticeTask shows it with an OK button, and no flag is set afterwards.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.R;

/**
 * Tells the player that a newer version of the game is available (the server's update setting).
 */
class UpdateNoticeTask extends NoticeTask {

	UpdateNoticeTask(GameScreen screen) {
		super(screen, R.string.notice_update);
	}
}
