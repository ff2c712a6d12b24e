/*
 * Public calls turn their arguments into name-value pairs; params merges these over the common
 * fields, and get or post wraps the result in a PendingRequest, which enqueue hands to the worker
 * started in the static initializer. Calls return at once and answers come through the callback,
 * except fetchResources, which blocks and returns the JSON. The static userId and cageId supply
 * the owner and cage fields of many writes, so they must name the shown tank before such a write
 * is made.
 */
package garteto.api;

import android.app.Activity;
import android.os.Build;

import com.taldetor.android.DebugLog;
import com.taldetor.android.TaldetorApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.net.HttpRequester;
import garteto.util.Config;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of the game's own server (Config.serverUrl + "api/"). Each request is queued for
 * the ApiThread worker, which calls its callback on that thread: reads are GET, writes are POST.
 * Every request carries the player's uid, platform, quality and locale.
 */
public class FishApi {
	/**
	 * Shared with the worker; here every access is made under the queue's own lock.
	 */
	public static final Queue pendingQueue = new LinkedList();
	/** Writes that failed on the network, parked until the app restarts. */
	public static final List waitingQueue = new ArrayList();
	/** The owner and cage shown on screen; writes to a cage name them. */
	public static String userId;
	/**
	 * A null cageId or userId drops that field from the request, because params leaves out null
	 * values.
	 */
	public static String cageId;

	static {
		// Runs once, when the class is first used, so one worker serves all requests.
		new ApiThread().start();
	}

	public static void logResponse(String url, JSONObject json, String name) {
		// A null json marks the log line written before the request, so only the url is logged.
		DebugLog.log("birdland_api", name, " ", url, json == null ? "" : " -> " + json);
	}

	private static List<NameValuePair> params(String... pairs) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("uid", GamePrefs.getInstance().getFishAdventureUserId()));
		list.add(new BasicNameValuePair("platform", Config.platform));
		list.add(new BasicNameValuePair("quality", Config.animQualityName));
		list.add(new BasicNameValuePair("locale", GamePrefs.getInstance().getLanguage()));
		// Pairs are read two at a time; a trailing name without a value is ignored.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			for (int k = list.size() - 1; k >= 0; k--) {
				// A name already present is removed first, so a pair replaces a default:
				// fetchResources' platform and quality replace the ones added above, and the new
				// entry goes at the end.
				if (list.get(k).getName().equals(pairs[i])) list.remove(k);
			}
			// A null value adds nothing, so a default's name passed with null drops it. This is
			// how getUserData sends referrer_id only when referred, and how fetchCageInfo leaves
			// out a null user_cage_id.
			if (pairs[i + 1] != null) list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return list;
	}

	private static String url(String name) {
		return Config.serverUrl + "api/" + name;
	}

	private static void enqueue(PendingRequest request) {
		synchronized (pendingQueue) {
			pendingQueue.add(request);
			// notify wakes one thread waiting on the queue's monitor; it must be called while
			// holding the lock.
			pendingQueue.notify();
		}
	}

	/**
	 * Plain reads pass isGet true.
	 */
	private static void get(String name, ResponseCallback callback, String... pairs) {
		get(name, true, callback, pairs);
	}

	/** With isGet false, a failure is handled as a POST's (the connection check), not dropped. */
	private static void get(String name, boolean isGet, ResponseCallback callback, String... pairs) {
		PendingRequest request = new PendingRequest();
		request.requestName = name;
		// The parameters travel in the query string, UTF-8 encoded.
		request.url = url(name) + "?" + URLEncodedUtils.format(params(pairs), "UTF-8");
		// get always sets 2 here and post always sets 1.
		request.httpMethod = 2;
		request.isGet = isGet;
		request.callback = callback;
		enqueue(request);
	}

	private static void post(String name, ResponseCallback callback, String... pairs) {
		PendingRequest request = new PendingRequest();
		request.requestName = name;
		request.url = url(name);
		request.httpMethod = 1;
		// Every POST is marked isGet false, the same mode getUserData asks for.
		request.isGet = false;
		request.callback = callback;
		try {
			// The parameters go in a form-encoded body instead of the URL.
			request.entity = new UrlEncodedFormEntity(params(pairs), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this is not expected; it is
			// rethrown unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
		enqueue(request);
	}

	private static String flag(boolean b) {
		// Booleans travel as "1" or "0".
		return b ? "1" : "0";
	}

	/** Log-in: the player's data, game settings, cages and friends (GameSession.setUserData). */
	public static void getUserData(ResponseCallback callback) {
		// Nothing can go on without it, so a failure shows the offline or the server error dialog.
		get("get_user_data", false, callback, "referrer_id", GameSession.referred ? GameSession.referrerUserId : null);
	}

	/** A cage of userId; a null userCageId means that user's current cage. */
	public static void fetchCageInfo(String userId, String userCageId, ResponseCallback callback) {
		get("get_cage_info", callback, "user_id", userId, "user_cage_id", userCageId);
	}

	/** The files a cage needs. Runs on the calling thread (LoadCageTask), not queued. */
	public static JSONObject fetchResources(String platform, String userId, String userCageId, String quality)
			throws IOException, JSONException {
		// Runs on the calling thread; IO and parse errors reach the caller instead of a callback.
		String query = URLEncodedUtils.format(params("platform", platform, "user_id", userId,
				"user_cage_id", userCageId, "quality", quality), "UTF-8");
		String url = url("get_resources") + "?" + query;
		logResponse(url, null, "get_resources");
		// A new HTTP client for each call; the body text is parsed as one JSON object, so a reply
		// that is not an object throws JSONException.
		JSONObject json = new JSONObject(HttpRequester.readBody(new DefaultHttpClient().execute(new HttpGet(url))));
		logResponse(url, json, "get_resources");
		return json;
	}

	public static void getShopItems(ResponseCallback callback) {
		get("get_shop_items", callback);
	}

	public static void buyItem(String itemId, String position, boolean auto, String platform, ResponseCallback callback) {
		// owner_id and user_cage_id come from the statics, not from the arguments.
		post("buy_item", callback, "item_id", itemId, "position", position, "auto", flag(auto), "platform", platform,
				"owner_id", userId, "user_cage_id", cageId);
	}

	public static void buyTheme(String themeId, String itemType, String platform, ResponseCallback callback) {
		post("buy_theme", callback, "theme_id", themeId, "item_type", itemType, "platform", platform);
	}

	public static void setTheme(String themeId, ResponseCallback callback) {
		post("set_theme", callback, "theme_id", themeId, "user_cage_id", cageId);
	}

	public static void buyParrot(String userId, String parrotId, String name, int payType, int stage, String platform,
			String quality, ResponseCallback callback) {
		// userId here is the argument, not the static field; the cage still comes from cageId.
		post("buy_parrot", callback, "user_id", userId, "parrot_id", parrotId, "name", name,
				"pay_type", String.valueOf(payType), "stage", String.valueOf(stage), "platform", platform,
				"quality", quality, "user_cage_id", cageId);
	}

	public static void openGift(String giftId, String goodId, String type, String position, boolean auto,
			String platform, String quality, int payFeather, ResponseCallback callback) {
		post("open_gift", callback, "gift_id", giftId, "good_id", goodId, "type", type, "position", position,
				"auto", flag(auto), "platform", platform, "quality", quality, "pay_feather", String.valueOf(payFeather),
				"user_cage_id", cageId);
	}

	public static void claimRouletteReward(String combinationId, String title, String position, boolean auto,
			String platform, String quality, int payFeather, ResponseCallback callback) {
		post("claim_roulette_reward", callback, "combination_id", combinationId, "title", title, "position", position,
				"auto", flag(auto), "platform", platform, "quality", quality, "pay_feather", String.valueOf(payFeather),
				"user_cage_id", cageId);
	}

	public static void getUserCollections(ResponseCallback callback) {
		get("get_user_collections", callback);
	}

	public static void claimCollectionReward(String collectionId, String userCageId, int rewardCursor, String platform,
			ResponseCallback callback) {
		// Uses the caller's userCageId instead of the static cageId.
		post("claim_collection_reward", callback, "collection_id", collectionId, "user_cage_id", userCageId,
				"reward_cursor", String.valueOf(rewardCursor), "platform", platform);
	}

	public static void setItemsPosition(String items, ResponseCallback callback) {
		post("set_items_position", callback, "items", items);
	}

	/** Sends the cage's changes: money, feather and experience deltas, item values, fish, claimed gifts. */
	public static void syncTank(int coins, int shells, int exp, JSONArray items, JSONArray parrots, JSONArray gifts,
			ResponseCallback callback) {
		// The shells argument is sent as "feather"; a null array leaves its field out.
		post("sync_cage", callback, "coins", String.valueOf(coins), "feather", String.valueOf(shells),
				"experience", String.valueOf(exp), "items", items == null ? null : items.toString(),
				"parrots", parrots == null ? null : parrots.toString(), "gifts", gifts == null ? null : gifts.toString(),
				"owner_id", userId, "user_cage_id", cageId);
	}

	/** Renames a fish. */
	public static void renameParrot(String userParrotId, String newName, ResponseCallback callback) {
		post("rename_parrot", callback, "user_parrot_id", userParrotId, "name", newName);
	}

	/** Sells a fish: the server takes it from the cage and pays its sell price. */
	public static void sellParrot(String userParrotId, ResponseCallback callback) {
		post("sell_parrot", callback, "user_parrot_id", userParrotId, "user_cage_id", cageId);
	}

	public static void connectFacebook(String fbId, String name, String link, String email, ResponseCallback callback) {
		post("connect_facebook", callback, "fb_id", fbId, "name", name, "link", link, "email", email);
	}

	public static void connectGooglePlus(String plusId, String name, int gender, ResponseCallback callback) {
		post("connect_google_plus", callback, "google_plus_id", plusId, "name", name, "gender", String.valueOf(gender));
	}

	public static void removeFriend(String friendUserId, ResponseCallback callback) {
		post("remove_friend", callback, "friend_id", friendUserId);
	}

	/** Adds a friend; the reply is the new friend (SocialUser). */
	public static void addFriend(String friendUserId, ResponseCallback callback) {
		post("add_friend", callback, "friend_id", friendUserId);
	}

	/** Players whose name contains the text: a JSON array of {user_id, level, name}. */
	public static void searchUsers(String name, ResponseCallback callback) {
		get("search_users", callback, "name", name);
	}

	/** The name the player chose, shown to friends. */
	public static void setUserName(String name, ResponseCallback callback) {
		post("set_user_name", callback, "name", name);
	}

	/** The pet lab breeds the fish with the elixir; the answer holds the young fish ("parrot") and the "pedigree". */
	public static void breedWithElixir(String userParrotId, int elixirId, ResponseCallback callback) {
		post("breed_with_elixir", callback, "user_parrot_id", userParrotId, "elixir_id", String.valueOf(elixirId),
				"user_cage_id", cageId);
	}

	public static void getGoals(ResponseCallback callback) {
		get("get_goals", callback);
	}

	/** The chest of the first tank of userId (the owner shown) is opened: the server pays its money once. */
	public static void openChest(ResponseCallback callback) {
		// Only the owner is sent, no cage.
		post("open_chest", callback, "owner_id", userId);
	}

	/** The cage shown is cleaned: the server keeps it clean and pays the reward. */
	public static void cleanCage(ResponseCallback callback) {
		post("clean_cage", callback, "owner_id", userId, "user_cage_id", cageId);
	}

	/** Breeds two fish of the cage shown; the answer holds the egg ("parrot") and the two "parents". */
	public static void breedParrots(String firstParrotId, String secondParrotId, ResponseCallback callback) {
		post("breed_parrots", callback, "first_parrot_id", firstParrotId, "second_parrot_id", secondParrotId,
				"user_cage_id", cageId);
	}

	public static void reportException(String text, Activity activity) {
		// Same as sendErrorReport.
		sendErrorReport(text, activity);
	}

	/** Fire and forget: a crash or parse error for the server's log. */
	public static void sendErrorReport(String text, Activity activity) {
		// A null callback means the answer is not handled; the device field joins the model and
		// the SDK level.
		post("send_error_report", null, "error", text, "device", Build.MODEL + " " + Build.VERSION.SDK_INT,
				"version", String.valueOf(TaldetorApplication.apiLevel));
	}
}
