/*
 * Takes the cage reply through to the update loop. The cage already listed in the session's user
 * data is filled with parseFull and set as the target of the screen's pendingCageSwitch. That
 * switch is then added to BirdGame's updatables.
 */
package garteto.screen;

import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;
import garteto.birdland.Cage;
import garteto.data.GameSession;

/**
 * The reply for one of the player's own cages that was not loaded yet: the cage is filled from it
 * and the cage switch goes on. A failure closes the wait dialog and shows toast 3.
 */
class OwnCageLoadCallback implements ResponseCallback {
	final GameScreen screen;
	private final String cageId;

	OwnCageLoadCallback(GameScreen screen, String cageId) {
		this.screen = screen;
		this.cageId = cageId;
	}

	@Override
	public void onSuccess(JSONObject json) {
		Cage cage = GameSession.getInstance().userData.findCage(cageId);
		cage.parseFull(json);
		screen.pendingCageSwitch.target = cage;
		BirdGame.getInstance().addUpdatable(screen.pendingCageSwitch);
	}

	@Override
	public void onError(String response, Exception e) {
		BirdGame.getInstance().activity.hideLoading();
		BirdGame.getInstance().postToUiThread(new DownloadErrorToastTask(screen));
	}
}
