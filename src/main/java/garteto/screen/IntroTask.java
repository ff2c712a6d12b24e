/*
 * Shows the intro notice through NoticeTask.run, then sets introShown in the session's user data
 * once the dialog is up.
 */
package garteto.screen;

import garteto.data.GameSession;

import com.taldetor.android.game.fishadventure.R;

/**
 * The introduction notice; introShown keeps it from showing again in this session.
 */
class IntroTask extends NoticeTask {

	IntroTask(GameScreen screen) {
		super(screen, R.string.notice_intro);
	}

	@Override
	public void run() {
		super.run();
		GameSession.getInstance().userData.introShown = true;
	}
}
