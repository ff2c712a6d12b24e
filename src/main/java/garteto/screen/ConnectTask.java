/*
 * A NoticeTask for the Google+ notice. run shows the notice and records the dialog flag in
 * GamePrefs, and a click on the notice also asks the activity to resolve the Google+ error.
 */
package garteto.screen;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.data.GamePrefs;

/**
 * Offers the Google+ sign-in once (GameScreen posts it from level 5 on while not connected). OK
 * starts the sign-in; either way the offer is recorded as shown.
 */
class ConnectTask extends NoticeTask {

	ConnectTask(GameScreen screen) {
		super(screen, R.string.notice_google_plus);
	}

	@Override
	public void run() {
		super.run();
		GamePrefs.getInstance().setShowGooglePlusConnectDialog(true);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Runs after NoticeTask's own click handling.
		BirdGame.getInstance().activity.resolveGooglePlusError();
	}
}
