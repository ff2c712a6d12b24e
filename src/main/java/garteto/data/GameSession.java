/*
 * Process-wide singleton for the logged-in player. setUserData fills it from the log-in reply and
 * must come before the other instance methods, which read userData; some of them return null or do
 * nothing until then, while others throw. processEvents merges the server's balances with
 * RewardNotifier's unsynced tallies and queues a game task that refreshes the tank's counters.
 * breedFish marks two tank fish unbreedable and sends them to FishApi. On success it queues a task
 * that updates the parents and adds the egg to the screen and to the current cage.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.FishActor;
import garteto.api.ApiCallbackAdapter;
import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.birdland.Cage;
import garteto.birdland.Parrot;
import garteto.birdland.UserData;
import garteto.manager.OfferManager;
import garteto.scene.AquariumScreen;
import garteto.screen.GameScreen;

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
	/**
	 * Stays empty until a log-in reply carries session_key; a reply without that key keeps the
	 * previous one.
	 */
	public String sessionKey = "";
	public boolean isPetsAdvice = true;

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
		// Every alias points at the same object, so a change made through any of them is seen
		// through all.
		user = player = profile = data = gameData = game = session = userData;
		sessionKey = loginReply.optString("session_key", sessionKey);
		// The id also goes to FishApi's static field and to GamePrefs, so later API calls carry it
		// and it is stored in the preferences.
		FishApi.userId = userData.uid;
		GamePrefs.getInstance().setFishAdventureUserId(userData.uid);
	}

	/** The cage shown, or null before log-in. */
	public Cage getCurrentCage() {
		if (userData == null || userData.cages == null || userData.cages.isEmpty()) {
			return null;
		}
		// Assumes selectedCageIndex lies within cages.
		return (Cage) userData.cages.get(userData.selectedCageIndex);
	}

	public Cage getData() {
		return getCurrentCage();
	}

	public String getFirstName() {
		// Unlike getCurrentCage, this reads userData without a null check, so it needs setUserData
		// first.
		return userData.firstName;
	}

	public String getLastName() {
		return userData.lastName;
	}

	/**
	 * Applies the balances the server sends with an answer (money, feather, experience, level; all
	 * absolute) and shows them on the tank's counters. The changes RewardNotifier tallies and the
	 * server has not had yet (the next sync sends them) are added to them, and a level already
	 * reached stays.
	 */
	public void processEvents(JSONObject events) {
		if (userData == null) {
			return;
		}
		RewardNotifier unsynced = RewardNotifier.getInstance();
		// Example: local money 100 with 20 unsynced coins, and the server sends 90: money becomes
		// 90 + 20 = 110. If the key is missing, the default 100 - 20 plus 20 leaves money at 100.
		userData.money = events.optInt("money", userData.money - unsynced.coins) + unsynced.coins;
		userData.feather = events.optInt("feather", userData.feather - unsynced.seashells) + unsynced.seashells;
		userData.experience = events.optInt("experience", userData.experience - unsynced.exp) + unsynced.exp;
		// The level never goes down: a reply with level 3 while the local level is 4 keeps 4.
		userData.level = Math.max(userData.level, events.optInt("level", userData.level));
		// The counters are refreshed only when the tank exists; the values above are stored either
		// way.
		if (AquariumScreen.instance != null && BirdGame.getInstance() != null) {
			BirdGame.getInstance().queueTask(new Runnable() {
				@Override
				public void run() {
					// levels[level] is the next threshold and levels[level - 1] the current one,
					// so level must be at least 1 and below the array's length.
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
		// Only the getInstance calls matter: they build the singletons on first use.
		// StatsTracker's constructor, for example, loads the goals and may fetch them. Later calls
		// do nothing new.
		CollectionManager.getInstance();
		StatsTracker.getInstance();
		OfferManager.getInstance();
	}

	/**
	 * The breeding animation of two fish of the tank (their data or their ids) has ended: the
	 * server breeds them. Its answer holds the egg, which the tank shows by the nest at the
	 * meeting point, and the parents, not breedable for their breed period. Only the first call
	 * for a pair is sent (the skip button and the animation's end both report it): the parents are
	 * not breedable from then on.
	 */
	public void breedFish(Object first, Object second, ResponseCallback callback) {
		// Both fish must be in the tank; findFishById's result is used without a check.
		Parrot firstParent = AquariumScreen.instance.findFishById(parrotId(first)).fishData;
		Parrot secondParent = AquariumScreen.instance.findFishById(parrotId(second)).fishData;
		if (!firstParent.canBreed || !secondParent.canBreed) {
			return;
		}
		// Cleared before the request, so a second report for the same pair stops at the check
		// above.
		firstParent.canBreed = secondParent.canBreed = false;
		FishApi.breedParrots(firstParent.userParrotId, secondParent.userParrotId, new ApiCallbackAdapter() {
			@Override
			public void onSuccess(JSONObject json) throws JSONException {
				final Parrot egg = new Parrot(json.getJSONObject("parrot"));
				// The parents are rebuilt from the answer so the tank can take the server's
				// canBreed and breedPeriod.
				final Parrot[] parents = new Parrot[json.getJSONArray("parents").length()];
				for (int i = 0; i < parents.length; i++) {
					parents[i] = new Parrot(json.getJSONArray("parents").getJSONObject(i));
				}
				// Parsing happens where the answer arrives; changes to actors and to the cage are
				// queued as a game task.
				BirdGame.getInstance().queueTask(new Runnable() {
					@Override
					public void run() {
						for (Parrot parent : parents) {
							FishActor actor = AquariumScreen.instance.findFishById(parent.userParrotId);
							// A parent no longer in the tank is skipped.
							if (actor != null) {
								actor.fishData.canBreed = parent.canBreed;
								actor.fishData.breedPeriod = parent.breedPeriod;
							}
						}
						GameScreen.instance.addFish(egg);
						// getCurrentCage is read when the task runs, so the egg goes into
						// whichever cage is selected then.
						getCurrentCage().parrots.add(egg);
					}
				});
			}
		});
	}

	private static String parrotId(Object fish) {
		// Accepts a Parrot or any object whose string form is the id, such as a String or a
		// number.
		return fish instanceof Parrot ? ((Parrot) fish).userParrotId : String.valueOf(fish);
	}

	public void setHooks(Object first, Object second, ResponseCallback callback) {
		breedFish(first, second, callback);
	}
}
