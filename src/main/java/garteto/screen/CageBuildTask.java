/*
 * A UI-thread Runnable that logs the built cage's userCageId and closes the activity's wait
 * dialog. The cage is read only for the log line.
 */
package garteto.screen;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.Cage;

/**
 * Posted to the UI thread when one of the player's own cages has been built: closes the wait
 * dialog that loading it showed.
 */
class CageBuildTask implements Runnable {
	final GameScreen screen;
	private final Cage cage;

	CageBuildTask(GameScreen screen, Cage cage) {
		this.screen = screen;
		this.cage = cage;
	}

	@Override
	public void run() {
		DebugLog.log("cage built: " + cage.userCageId);
		BirdGame.getInstance().activity.dismissWaitDialog();
	}
}
