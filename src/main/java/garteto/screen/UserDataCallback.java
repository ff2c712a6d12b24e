/*
 * Also a ProgressListener, so the progress messages of startLoadingCage go only to the debug log.
 * The success path runs in order: session user data, then items data, then the current cage's
 * files, whose result goes to a CageFilesCallback. A failure at either earlier step returns before
 * the next one starts.
 */
package garteto.screen;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;
import garteto.data.GameSession;
import garteto.download.CacheDownloader;
import garteto.download.ProgressListener;

/**
 * The log-in reply of MainScreen's start-up. On the API thread it stores the player's data, loads
 * the items data and starts loading the current cage's files. A failure ends the start-up: offline,
 * MainScreen tries again once connected; online, the server error dialog offers a restart.
 */
class UserDataCallback implements ResponseCallback, ProgressListener {
	final MainScreen screen;

	UserDataCallback(MainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onSuccess(JSONObject json) {
		BirdGame game = BirdGame.getInstance();
		try {
			GameSession.getInstance().setUserData(json);
		} catch (Exception e) {
			// A reply that setUserData cannot read is treated like a failed request, so the same
			// retry rules apply.
			onError(null, e);
			return;
		}
		game.itemsData = game.loadItemsData();
		// loadItemsData shows dialog 3 only when it could delete the cached copy; showErrorDialog
		// skips a dialog that is already showing.
		if (game.itemsData == null) {
			game.showErrorDialogOnThread(3, "", true);
			return;
		}
		CacheDownloader.startLoadingCage(GameSession.getInstance().getCurrentCage(), new CageFilesCallback(this), this);
	}

	@Override
	public void onError(String response, Exception e) {
		DebugLog.logError("start-up failed: " + e + " response: " + response);
		if (!BirdGame.getInstance().isConnected()) {
			// Clearing started lets MainScreen.render send the log-in again, and this happens only
			// when offline; online, started stays true and nothing retries by itself.
			screen.started = false;
		}
		BirdGame.getInstance().postToUiThread(new ConnectionCheckTask(true));
	}

	@Override
	public void onProgress(String message) {
		DebugLog.log(message);
	}
}
