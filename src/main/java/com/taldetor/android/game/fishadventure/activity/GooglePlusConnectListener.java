/*
 * Turns a server reply into a dialog. Success shows a configurable dialog with empty arguments,
 * and failure shows dialog 7 with error 2. Both go through show, which moves the work to the UI
 * thread.
 */
package com.taldetor.android.game.fishadventure.activity;

import android.os.Bundle;

import org.json.JSONObject;

import garteto.api.ResponseCallback;

/**
 * Reply to the Google+ connect request: dialog 9 (your name will be ...) or dialog 7 with error 2
 * (try later), shown on the UI thread.
 */
class GooglePlusConnectListener implements ResponseCallback {
	final MainActivity activity;
	private final int connectedDialog;
	private final boolean closeWaitDialog;

	/**
	 * The Google+ form, which uses dialog 9 and has no wait dialog to close.
	 */
	GooglePlusConnectListener(MainActivity activity) {
		this(activity, 9, false);
	}

	GooglePlusConnectListener(MainActivity activity, int connectedDialog, boolean closeWaitDialog) {
		this.activity = activity;
		this.connectedDialog = connectedDialog;
		this.closeWaitDialog = closeWaitDialog;
	}

	@Override
	public void onSuccess(JSONObject json) {
		show(connectedDialog, new Bundle());
	}

	@Override
	public void onError(String message, Exception e) {
		Bundle args = new Bundle();
		// The message and exception are not passed on, so every failure shows the same error code.
		args.putInt("error", 2);
		show(7, args);
	}

	private void show(final int id, final Bundle args) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Dismissing first keeps the wait dialog from covering the result. The Google+
				// form leaves this flag false.
				if (closeWaitDialog) {
					activity.dismissWaitDialog();
				}
				activity.showDialogWithArgs(id, args);
			}
		});
	}
}
