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

	GooglePlusConnectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		show(9, new Bundle());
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
				activity.showDialogWithArgs(id, args);
			}
		});
	}
}
