package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.birdland.Cage;
import garteto.birdland.UserData;
import garteto.manager.GoalManager;
import garteto.scene.AquariumScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in player's session: the log-in payload (UserData with its settings, cages and
 * friends), the state the server pushes with its answers, and the start-up offers.
 */
public class GameSession {
	private static GameSession instance;

	public static boolean isOffline = false;
	public static boolean guestMode = false;
	public static boolean referred = false;
	public static String referrerUserId;

	public UserData userData;
	/** The same UserData under the other names the game's files use. */
	public UserData user, player, profile, data, gameData, game, session;
	public String sessionKey = "";
	public boolean isPetsAdvice = true;
	/** The last two fish whose places were swapped. */
	public Object[] lastSwap;

	public static GameSession getInstance() {
		if (instance == null) {
			instance = new GameSession();
		}
		return instance;
	}

	public static GameSession getCurrent() {
		return getInstance();
	}

	/** Takes the log-in reply: the player, the settings and cages, and the player's id. */
	public void setUserData(JSONObject loginReply) throws JSONException {
		userData = new UserData(loginReply);
		user = player = profile = data = gameData = game = session = userData;
		sessionKey = loginReply.optString("session_key", sessionKey);
		FishApi.userId = userData.uid;
		GamePrefs.getInstance().setFishAdventureUserId(userData.uid);
	}

	/** The cage shown, or null before log-in. */
	public Cage getCurrentCage() {
		if (userData == null || userData.cages == null || userData.cages.isEmpty()) {
			return null;
		}
		return (Cage) userData.cages.get(userData.selectedCageIndex);
	}

	public Cage getData() {
		return getCurrentCage();
	}

	public String getFirstName() {
		return userData.firstName;
	}

	public String getLastName() {
		return userData.lastName;
	}

	/**
	 * Applies the balances the server sends with an answer (money, feather, experience, level; all
	 * absolute) and shows them on the tank's counters.
	 */
	public void processEvents(JSONObject events) {
		if (userData == null) {
			return;
		}
		userData.money = events.optInt("money", userData.money);
		userData.feather = events.optInt("feather", userData.feather);
		userData.experience = events.optInt("experience", userData.experience);
		userData.level = events.optInt("level", userData.level);
		if (AquariumScreen.instance != null && BirdGame.getInstance() != null) {
			BirdGame.getInstance().queueTask(new Runnable() {
				@Override
				public void run() {
					int[] levels = userData.gameConfig.levelingThresholds;
					AquariumScreen.instance.setCoinCount(userData.money);
					AquariumScreen.instance.setFeatherCount(userData.feather);
					AquariumScreen.instance.updateLevelLabels(userData.experience, levels[userData.level],
							levels[userData.level - 1], userData.level);
				}
			});
		}
	}

	/** Once the own tank is shown: the collections, the goals and the cross-promotion offers. */
	public void showStartupOffers() {
		AdManager.getInstance();
		StatsTracker.getInstance();
		GoalManager.getInstance();
	}

	/** Records the pair of fish that just swapped places. */
	public void swapFish(Object first, Object second, ResponseCallback callback) {
		lastSwap = new Object[] { first, second };
	}

	public void setHooks(Object first, Object second, ResponseCallback callback) {
		swapFish(first, second, callback);
	}
}
