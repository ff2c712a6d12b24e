/*
 * The response callback for loading a cage's files. On success it adds the CageSwitch back as an
 * updatable, so the switch's next tick finds the files loaded and shows the cage. On error it
 * posts CageErrorDialogTask with the exception to the UI thread.
 */
package garteto.screen;

import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;
import garteto.util.TickSource;

/**
 * The files of a cage switch's target are loaded: the switch is ticked again and shows the cage.
 * A failure shows error dialog 3.
 */
class CageResourcesCallback implements ResponseCallback {
	final GameScreen screen;
	private final TickSource cageSwitch;

	CageResourcesCallback(GameScreen screen, TickSource cageSwitch) {
		this.screen = screen;
		this.cageSwitch = cageSwitch;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// The switch removed itself before loading started, so adding it again is what resumes it.
		BirdGame.getInstance().addUpdatable(cageSwitch);
	}

	@Override
	public void onError(String response, Exception e) {
		BirdGame.getInstance().postToUiThread(new CageErrorDialogTask(screen, e));
	}
}
