/*
 * Only fixes the message; NoticeTask supplies the dialog and its OK button.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.R;

/**
 * Welcomes the player back when online and the server asks for it.
 */
class WelcomeUiTask extends NoticeTask {

	WelcomeUiTask(GameScreen screen) {
		super(screen, R.string.notice_welcome);
	}
}
