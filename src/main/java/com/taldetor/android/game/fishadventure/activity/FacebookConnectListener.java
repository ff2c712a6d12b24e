package com.taldetor.android.game.fishadventure.activity;

import android.os.Bundle;

import org.json.JSONObject;

import garteto.api.ResponseCallback;

/**
 * Reply to the Facebook connect request: closes the wait dialog and shows dialog 8 (connected) or
 * dialog 7 with error 2 (try later). Runs on the request thread, so the dialogs go to the UI
 * thread.
 */
class FacebookConnectListener implements ResponseCallback {
	final MainActivity activity;
	final String facebookId;

	FacebookConnectListener(MainActivity activity, String facebookId) {
		this.activity = activity;
		this.facebookId = facebookId;
	}

	@Override
	public void onSuccess(JSONObject json) {
		show(8, new Bundle());
	}

	@Override
	public void onError(String message, Exception e) {
		Bundle args = new Bundle();
		args.putInt("error", 2);
		show(7, args);
	}

	private void show(final int id, final Bundle args) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.dismissWaitDialog();
				activity.showDialogWithArgs(id, args);
			}
		});
	}
}
