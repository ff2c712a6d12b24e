/*
 * A libGDX Screen whose only work is in show and render. show raises the wait dialog and, when
 * offline, posts the connection check. render sends the single log-in request the first time it
 * finds a connection. The reply goes to UserDataCallback, which may clear started so that another
 * try can happen.
 */
package garteto.screen;

import com.badlogic.gdx.Screen;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.FishApi;

/**
 * The first screen. While it is shown, the wait dialog covers it and the start-up runs: once the
 * device is online the player is logged in, the items data and the current cage's files are
 * loaded, and then BirdGame switches to the cage (switchScene(2)). Without a connection the offline
 * dialog is shown, and the start-up begins on the first frame after the connection is back.
 */
public class MainScreen implements Screen {

	/**
	 * Set through BirdGame.setSceneEnabled. The start-up does not wait for it: MainActivity clears
	 * it before the first frame and nothing sets it again.
	 */
	public boolean enabled = true;
	/** True from the log-in request on; cleared again when the start-up fails while offline. */
	boolean started = false;

	public MainScreen(int width, int height) {
	}

	@Override
	public void show() {
		DebugLog.log("mainscreen show");
		BirdGame.getInstance().activity.showLoading("");
		if (!BirdGame.getInstance().isConnected()) {
			BirdGame.getInstance().postToUiThread(new ConnectionCheckTask(false));
		}
	}

	@Override
	public void render(float delta) {
		// render runs every frame, so started keeps it from sending a second log-in while the
		// first is out; offline frames do nothing until isConnected turns true.
		if (started || !BirdGame.getInstance().isConnected()) {
			return;
		}
		started = true;
		DebugLog.log("mainscreen login");
		FishApi.getUserData(new UserDataCallback(this));
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		DebugLog.log("mainscreen hide");
	}

	@Override
	public void dispose() {
	}
}
