/*
 * Keeps the dialog it builds in run so that onClick, the OK button's listener, can dismiss it. run
 * must come before any click, because dialog is null until then. Subclasses pass only the message
 * resource and may add work after super.run.
 */
package garteto.screen;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.shop.StyledAlertDialog;

/**
 * A start-up notice that GameScreen posts to the UI thread: one message and an OK button that
 * closes it. Subclasses add what the notice records or offers.
 */
abstract class NoticeTask implements Runnable, View.OnClickListener {
	final GameScreen screen;
	private final int message;
	StyledAlertDialog dialog;

	NoticeTask(GameScreen screen, int message) {
		this.screen = screen;
		this.message = message;
	}

	@Override
	public void run() {
		dialog = new StyledAlertDialog(BirdGame.getInstance().activity);
		dialog.setMessageResource(message).setPositiveButtonResource(R.string.ok, this);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
