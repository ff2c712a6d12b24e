/*
 * Acts as both the response callback and the task it queues. On success it queues itself on the
 * game, so run switches to scene 2 there rather than on the response thread. Errors are handed to
 * the UserDataCallback's onError.
 */
package garteto.screen;

import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;

/**
 * The end of MainScreen's start-up: once the current cage's files are loaded, it queues itself
 * for the render thread, where it switches to the cage screen.
 */
class CageFilesCallback implements ResponseCallback, Runnable {
	final UserDataCallback login;

	CageFilesCallback(UserDataCallback login) {
		this.login = login;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// The JSON is not read, because only the completion matters.
		BirdGame.getInstance().queueTask(this);
	}

	@Override
	public void onError(String response, Exception e) {
		login.onError(response, e);
	}

	@Override
	public void run() {
		BirdGame.getInstance().switchScene(2);
	}
}
