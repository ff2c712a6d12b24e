/*
 * UI-thread task that shows a toast with the level read from GameSession, then saves the user data
 * through GamePrefs.
 */
package garteto.data;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.util.ToastUtil;

/**
 * Runs on the UI thread after a level up: tells the player the new level and keeps the player's
 * figures.
 */
class LevelUpTask implements Runnable {
	final RewardNotifier notifier;

	LevelUpTask(RewardNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void run() {
		// Read when the task runs, not when it is queued; userData must be set.
		int level = GameSession.getInstance().userData.level;
		ToastUtil.show(BirdGame.getInstance().activity,
				BirdGame.getInstance().activity.getString(R.string.data_level_up, level), Toast.LENGTH_LONG);
		GamePrefs.getInstance().saveUserData();
	}
}
