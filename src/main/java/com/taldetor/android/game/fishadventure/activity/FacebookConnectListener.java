/*
 * Reuses the Google+ reply handling, but with dialog 8 on success and with the wait dialog closed
 * before either dialog is shown.
 */
package com.taldetor.android.game.fishadventure.activity;

/**
 * Reply to the Facebook connect request: closes the wait dialog and shows dialog 8 (connected) or
 * dialog 7 with error 2 (try later), on the UI thread.
 */
class FacebookConnectListener extends GooglePlusConnectListener {

	FacebookConnectListener(MainActivity activity, String facebookId) {
		super(activity, 8, true);
	}
}
