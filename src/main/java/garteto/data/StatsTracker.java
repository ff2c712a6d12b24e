/*
 * Singleton goal tracker. The constructor reads the stored goals from GameDatabase and, when
 * GamePrefs' goal version differs from the config's, asks FishApi for the list with itself as
 * callback. onSuccess merges the answer into the stored goals and records the version. track
 * updates the matching goals, saves each one and queues a reward for any newly finished. flush
 * saves every goal and lists the unfinished ones in a dialog. goals is replaced and read under the
 * instance lock.
 */
package garteto.data;

import android.view.View;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import java.util.ArrayList;

import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.birdland.Goal;
import garteto.birdland.UserData;
import garteto.db.GameDatabase;
import garteto.shop.StyledAlertDialog;
import garteto.util.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goal progress. The game reports events whose type is a goal type (1 fish bought, 2 item
 * bought, 4 item got, 10 fish of a specie, 12 coins spent on items, 14 happy money, 15 feeding,
 * 16 cleaning, 18 feeder, 21 chest, 24 theme bought, 25 friends, 26 fish sold of a specie). Each
 * unfinished goal of that type, for any id (value 0) or the event's id, counts one event, or the
 * coins for types 12 and 14; type 25 holds the friends count. A goal that reaches its count is
 * finished and pays its reward. Goals are kept in the database and fetched again when the
 * server's goal list version changes.
 */
public class StatsTracker implements ResponseCallback {
	private static StatsTracker instance;
	public boolean goalsHidden;
	/** goalsHidden under the name the tank's buttons read. */
	public boolean enabled;
	/**
	 * A raw list of Goal; onSuccess replaces it whole.
	 */
	private ArrayList goals;

	private StatsTracker() {
		UserData userData = GameSession.getInstance().userData;
		// Both flags are the inverse of showGoals: a config with showGoals false hides the goals.
		goalsHidden = enabled = !userData.gameConfig.showGoals;
		goals = GameDatabase.getInstance().getGoals();
		// Equal versions skip the request and keep the goals from the database.
		if (GamePrefs.getInstance().getGoalVersion() != userData.gameConfig.goalListVersion) {
			FishApi.getGoals(this);
		}
	}

	public static StatsTracker getInstance() {
		if (instance == null) {
			instance = new StatsTracker();
		}
		return instance;
	}

	/** The server's goal list: definitions update stored goals, which keep their progress. */
	@Override
	public void onSuccess(JSONObject json) throws JSONException {
		JSONArray list = json.getJSONArray("values");
		// Goals whose ids appear in the player's completed list are marked finished, whatever
		// their stored progress.
		long[] completed = GameSession.getInstance().userData.completedGoalIds;
		synchronized (this) {
			ArrayList merged = new ArrayList();
			for (int i = 0; i < list.length(); i++) {
				Goal goal = new Goal(list.getJSONObject(i));
				// A known goal keeps its object and progress and takes the new definition through
				// copyFrom; goals missing from the answer are left out of the new list.
				Goal stored = find(goal.goalId);
				if (stored != null) {
					stored.copyFrom(goal);
					goal = stored;
				}
				for (int k = 0; completed != null && k < completed.length; k++) {
					if (completed[k] == goal.goalId) goal.status = 1;
				}
				GameDatabase.getInstance().saveGoal(goal);
				merged.add(goal);
			}
			// The new list replaces the old one in one assignment under the lock, so track never
			// sees a half-built list.
			goals = merged;
		}
		// Saved only after every goal is stored, so a throw above keeps the old version and the
		// next start fetches again.
		GamePrefs.getInstance().setGoalVersion(GameSession.getInstance().userData.gameConfig.goalListVersion);
	}

	@Override
	public void onError(String responseBody, Exception e) {
		DebugLog.error("get_goals failed", e);
	}

	private Goal find(long goalId) {
		for (int i = 0; i < goals.size(); i++) {
			if (((Goal) goals.get(i)).goalId == goalId) return (Goal) goals.get(i);
		}
		return null;
	}

	public void track(int type, int value) {
		track(type, value, 0);
	}

	public void trackStat(int type, int value, int id) {
		track(type, value, id);
	}

	public void trackItem(int type, int value, int id) {
		track(type, value, id);
	}

	public void addStat(int type, int value) {
		track(type, value);
	}

	/** The friends count (type 25); the other arguments are not used. */
	public void track(int type, int value, int a, int b, String extra) {
		// Same as track(type, value, 0).
		track(type, value);
	}

	public synchronized void track(int type, int value, int id) {
		for (int i = 0; i < goals.size(); i++) {
			final Goal goal = (Goal) goals.get(i);
			// Skips finished goals, other types and goals tied to a different id; value 0 matches
			// any id. Example: a goal with value 7 counts track(10, x, 7) but not track(10, x, 3).
			if (goal.status != 0 || goal.goalType != type || (goal.value != 0 && goal.value != id)) {
				continue;
			}
			if (type == 25) {
				// Set, not added. Example: a goal of count 5 at 2 friends; track(25, 5) sets it to
				// 5 and finishes it.
				goal.curCount = value;
			} else if (type == 12 || type == 14) {
				// abs makes a negative amount count too: -30 coins adds 30.
				goal.curCount += Math.abs(value);
			} else {
				goal.curCount += 1;
			}
			if (goal.curCount >= goal.count) {
				// Set before the reward is queued, so later events skip this goal at the status
				// check and the reward is paid once.
				goal.status = 1;
				BirdGame.getInstance().queueTask(new Runnable() {
					@Override
					public void run() {
						RewardNotifier.getInstance().showRewardWith(11, goal, true);
					}
				});
			}
			GameDatabase.getInstance().saveGoal(goal);
		}
	}

	/** The goal button: keeps the progress and shows the unfinished goals. Runs on the UI thread. */
	public synchronized void flush() {
		// Every goal is saved, finished or not; only goals with status 0 are listed, one "title:
		// cur/count" line each.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < goals.size(); i++) {
			Goal goal = (Goal) goals.get(i);
			GameDatabase.getInstance().saveGoal(goal);
			if (goal.status == 0) {
				text.append(goal.title).append(": ").append(goal.curCount).append("/").append(goal.count).append('\n');
			}
		}
		Analytics.trackGoalDialog();
		final StyledAlertDialog dialog = new StyledAlertDialog(BirdGame.getInstance().activity);
		// trim drops the final newline; with no unfinished goals the message is empty.
		dialog.setMessage(text.toString().trim());
		dialog.setCloseListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
