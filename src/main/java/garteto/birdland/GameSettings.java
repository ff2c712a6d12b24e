/*
 * Holds the game's tuning values, either left at field defaults by the no-argument constructor or
 * read from a server settings JSON object by the other one. That constructor reads required keys
 * with get calls, so any missing or mistyped one aborts it with JSONException. Optional keys use
 * opt calls, where a missing key yields 0, an empty string or the stated default. Nested lists
 * become Elixir, CageOffer, RouletteCombination, Reward, DrawableHolder and Offer objects. A final
 * block then copies many parsed values into second fields under other names, and findAvailableCage
 * compares the parsed cage list with the session user's cages.
 */
package garteto.birdland;

import android.util.Log;
import android.util.SparseArray;

import com.taldetor.android.game.fishadventure.activity.MainActivity;

import java.util.ArrayList;

import garteto.data.GameSession;
import garteto.data.Offer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSettings {
	/**
	 * Defaults to true, but the JSON constructor sets it from send_notifications, where a missing
	 * key reads as 0 and turns it off.
	 */
	public boolean sendNotifications = true;

	public int chestMoney;
	public int chestExp;
	public int friendChestMoney;
	public int friendChestExp;
	public int happyMoney;
	public int happyExp;
	public int friendHappyMoney;
	public int friendHappyExp;
	public int hungerMoney;
	public int hungerExp;
	public int maxTypeCount = 0;
	public int feederMoney;
	public int feederFillExp;
	public int friendFeederMoney;
	public int friendFeederFillExp;
	public int cleanCageMoney;
	public int cleanCageExp;
	/**
	 * Read from the same keys as cleanCageMoney and cleanCageExp, so after JSON parsing the two
	 * pairs hold equal values.
	 */
	public int cageCleanMoney;
	public int cageCleanExp;
	public int breedingExp;
	public int buyParrotExp;
	public int buyItemExp;

	public float happySpeed;
	public float hungerSpeed;
	public int inviteBonus = 0;
	public int crossBreedingEnabled = 0;

	/**
	 * One threshold per entry of the leveling array, in the server's order; null when the
	 * no-argument constructor is used.
	 */
	public int[] levelingThresholds;
	public int[] fishGifts;
	public int[] itemGifts;
	public int giftCoins = 0;
	public int giftFeathers = 0;
	public boolean allowSharing = true;
	public int shopItemsVersion = 0;
	public int goalLimit = 5;
	public int goalListVersion = 0;
	public boolean showGoals = false;
	public int collectionsVersion = 0;
	public boolean showCollections = false;
	public boolean showRoulette = false;
	public int rouletteFreeSpins = 0;
	public int rouletteSpinFeather = 0;
	/**
	 * Fixed at 12 slots; the JSON constructor fills them from index 0, and slots past the end of
	 * the server array stay 0.
	 */
	public int[] rouletteStaff = new int[12];
	/**
	 * Holds RouletteCombination objects, one per roulette_combination entry, in array order.
	 */
	public ArrayList rouletteCombinations = new ArrayList();

	public boolean showAds= false;
	public boolean tutorialFlag = true;
	public boolean sendHandledErrors = true;
	
	/**
	 * Static, so every GameSettings instance shares it and each JSON construction overwrites it
	 * for all of them.
	 */
	public static boolean packageDialogEnabled = false;
	public int[] christmasToyProbabilities = {10, 20, 30, 40, 50};
	public boolean showIntroDialog = false;
	public boolean showWelcome = false;
	public boolean isEmbedded = false;
	public ArrayList adOffers = new ArrayList();
	/** The same settings under the other names the game's files read. */
	public int lotteryCooldownMinutes, giftCooldownMinutes, basketCooldownMinutes, cooldownMinutes;
	public boolean lotteryEnabled, giftEnabled, basketEnabled, prizeFishEnabled;
	public int[] lotteryWeights, weights;
	public float hungerRate, fatigueRate;
	public String url, adPackage;
	public int tutorialStage, tutorialCount, rouletteMaxSpins, labEnabled, feedBonus, sellPrice, buyPrice;
	public boolean showGiftDialog, showRouletteDialog, showCollectionDialog, showSpecialOffer, rouletteEnabled, goalAutoStart, adEnabled;
	public ArrayList goals;

	public ArrayList cages = new ArrayList();

	public SparseArray<String> speciesNames = new SparseArray<String>();
	public boolean showNewGamePlayButton = false;
	public String newGamePlayButtonAction = "";
	public String privacyPolicyUrl = "";
	
	public String newGameTitle = "";
	public String newGamePackage = "";
	public boolean showNewGameAnimatedPlayButton = false;
	public String animatedPlayButtonAction = "";
	public String animatedPlayButtonPack = "";
	public String animatedPlayButtonIcon = "";
	public String animatedPlayButtonPackage = "";
	
	public int paypalApiKey = 1;	
	
	public boolean showBirdlandDialog = false; 
	public String birdlandUrl = "";

	public boolean showBanner = true;

	public int wpMaxFishCount;
	public int wpMaxFishColorCount;

	public String bannerCoinOrFeather;

	public boolean giftsEnabled = false;
	
	public int instantGrowFeather;
	
	public int giftDelayForFriend = 1;
	public int giftClaimFeather = 0;

	public int itemsDataVersion;

	public int showUpdateDialog;
	public int updateVersion;
	public String updateDialogText;
	public String updateDialogUrl;

	public boolean notificationAlarmEnabled = true;
	public int alarmRepeatInterval = 14400;
	
	public boolean showFeatherDiscount = true;
	public boolean showCoinDiscount = false;
	public boolean showDiscountBadge = false;
	public int  discountBadgeValue = 0;
	public String newItemsTabName;
	
	/**
	 * Rows of three ints built from the payment_packages arrays; each stays null when its key is
	 * absent.
	 */
	public int[][] featherPackages;
	public int[][] coinPackages;
	/**
	 * Kept only when payment_packages has no coin_skus or feather_skus list; otherwise the server
	 * list replaces them.
	 */
	public String[] coinSkus = new String[]{"coin_opt_1", "coin_opt_2", "coin_opt_3", "coin_opt_4"};
	public String[] featherSkus = new String[]{"feather_opt_1", "feather_opt_2", "feather_op_3", "feather_opt_4"};
	/**
	 * DrawableHolder entries from package_stuff, appended as birds first, then items, then themes.
	 */
	public ArrayList packageItems = new ArrayList();
	public int oysterClaimFeather = 0;
	 
	public int oysterProduceTime = 0;
	
	public int fishUnlockFeather = 0;
	public int itemUnlockFeather = 0;
	public int themeUnlockFeather = 0;
	
	public boolean clearLocalCache = false;
	public ArrayList elixirs = new ArrayList();
	public boolean halloweenEnabled = false;
	public int halloweenCandyDelay = 1;
	public int[] halloweenCandyProbabilities = new int[]{10, 20 ,30, 40, 50};
	public boolean christmasEnabled = false;
	public int christmasToyDelay = 1;
	public ArrayList christmasMissionRewards = new ArrayList();
	public int[] easterChickens;
	public boolean easterEnabled= false;
	public int[] defaultPrices = new int[]{10, 20, 30, 40, 50};
	public int easterGiftDelayForFriend = 1;
	/**
	 * Four fixed slots filled by the JSON constructor; null until that constructor runs.
	 */
	public int[] giftProbabilities;
	public String packageBackground = "";
	
	/**
	 * Returns the first cage after index 0 whose level is at most the player's level and
	 * whose index lies past the end of the current cage list. Returns null when no cage qualifies.
	 */
	public CageOffer findAvailableCage()
	{
		// The session's user data must be loaded before this is called, since both the level and
		// the owned cage list are read from it.
		int playerLevel = GameSession.getInstance().userData.level;
				
		// Starts at 1, so the cage at index 0 is never offered.
		for (int i = 1; i < cages.size(); ++i) {
			CageOffer cage = (CageOffer)cages.get(i);			
			if (cage.level <= playerLevel)
			{								
				// Passes only when i is at least the number of cages the user owns. Example:
				// owning 2 cages, index 1 is skipped even when its level fits, index 2 is returned
				// if its level is low enough, and otherwise index 3 is tried next.
				if (i > GameSession.getInstance().userData.cages.size()-1) 
					return cage;
			}
			
		
		}
		// Reached when every later cage is above the player's level or within the owned count, or
		// when the list holds at most one cage.
		return null;
	}

	/**
	 * Leaves every field at its initializer: arrays without one, such as levelingThresholds,
	 * fishGifts and featherPackages, stay null, and the alias fields stay 0, false or null.
	 */
	public GameSettings() {
		
	}

	/**
	 * Reads keys in a fixed order and stops at the first required key that is missing or of the
	 * wrong type, throwing JSONException with the object only partly filled. The alias block at
	 * the end must stay last, because it copies fields parsed above it.
	 */
	public GameSettings(final JSONObject settingsJson) throws JSONException{
		JSONArray levelsJson = settingsJson.getJSONArray("leveling");
		levelingThresholds = new int[levelsJson.length()];
		for (int i = 0; i < levelsJson.length(); ++i) {
			levelingThresholds[i] = levelsJson.getInt(i);
		}

		// optInt without a default returns 0 for a missing key, so this and the other optInt(...)
		// == 1 flags are off unless the server sends 1.
		sendNotifications = settingsJson.optInt("send_notifications") == 1;
		
		chestMoney = settingsJson.getInt("chest_money");
		chestExp = settingsJson.getInt("chest_exp");
		friendChestMoney = settingsJson.getInt("friend_chest_money");
	    friendChestExp = settingsJson.getInt("friend_chest_exp");
	    happyMoney = settingsJson.getInt("happy_money");
	    happyExp = settingsJson.getInt("happy_exp");
	    friendHappyMoney = settingsJson.getInt("friend_happy_money");
	    friendHappyExp = settingsJson.getInt("friend_happy_exp");
	    hungerMoney = settingsJson.getInt("hunger_money");
	    hungerExp = settingsJson.getInt("hunger_exp");
	    maxTypeCount = settingsJson.getInt("max_type_count");
	    feederMoney = settingsJson.getInt("feeder_money");
	    feederFillExp = settingsJson.getInt("feeder_fill_exp");
	    friendFeederMoney = settingsJson.getInt("friend_feeder_money");
	    friendFeederFillExp = settingsJson.getInt("friend_feeder_fill_exp");
	    cleanCageMoney = settingsJson.getInt("clean_cage_money");
	    cleanCageExp = settingsJson.getInt("clean_cage_exp");
	    cageCleanMoney = settingsJson.getInt("clean_cage_money");
	    cageCleanExp = settingsJson.getInt("clean_cage_exp");
	    breedingExp = settingsJson.getInt("breeding_exp");
	    buyParrotExp = settingsJson.getInt("buy_parrot_exp");
	    buyItemExp = settingsJson.getInt("buy_item_exp");
	    
	    JSONObject nameJson = settingsJson.getJSONObject("specie");
	    JSONArray nameKeys = nameJson.names();
	    // names() and the loop share one key order. Each key must be a numeric string because
	    // getInt parses it: {"3": "A"} stores "A" under 3, while a non-numeric key throws
	    // JSONException.
	    for (int i = 0; i < nameJson.length(); ++i) {
			speciesNames.put(nameKeys.getInt(i), nameJson.getString(nameKeys.getString(i)));
		}

	    // JSON numbers are read as double and narrowed to float.
	    happySpeed = (float)settingsJson.getDouble("happy_speed");
	    hungerSpeed= (float)settingsJson.getDouble("hunger_speed");
	    inviteBonus = settingsJson.getInt("invite_bonus");
	    crossBreedingEnabled = settingsJson.getInt("enable_cross_breeding");
	    
	    JSONArray elixirJson = settingsJson.getJSONArray("elixir");
	    
	    for (int i = 0; i < elixirJson.length(); i++)
		{
			Elixir elixir = new Elixir();
			
			// Each entry must be a JSON object; any other value fails the cast with
			// ClassCastException rather than JSONException.
			JSONObject elixirItem = (JSONObject)elixirJson.get(i);
			elixir.id = elixirItem.getInt("id");
			elixir.name = elixirItem.getString("name");
			elixir.price = elixirItem.getInt("price");
			elixir.description = elixirItem.getString("description");
			
			this.elixirs.add(elixir);
		}

	    JSONArray cagesJson = settingsJson.getJSONArray("cages");
	    for (int i = 0; i < cagesJson.length(); ++i) {
			JSONObject cageItem = cagesJson.getJSONObject(i);
			CageOffer c = new CageOffer(this, cageItem);
			// Set after construction, so the CageOffer constructor cannot see it. It equals the
			// cage's position in cages, which findAvailableCage compares with the owned cage
			// count.
			c.index = i;
			cages.add(c);
		}
		
		showFeatherDiscount = settingsJson.optInt("show_discount_on_feather_package", 0) != 0;
		showCoinDiscount = settingsJson.optInt("show_discount_on_coin_package", 0) != 0;
		showDiscountBadge = settingsJson.optInt("show_discount_badge", 0) != 0;
		discountBadgeValue = settingsJson.optInt("discount_badge_value", 0);

		JSONObject packages = settingsJson.getJSONObject("payment_packages");
		// A missing feather list leaves featherPackages null, so readers must check for null.
		if (packages.has("feather")) {
			JSONArray featherArray = packages.getJSONArray("feather");
			featherPackages = new int[featherArray.length()][3];
			for (int i = 0; i < featherArray.length(); ++i) {
				// Each source row is reordered: entries 0 and 1 swap and entry 2 stays, so [5, 99,
				// 3] becomes {99, 5, 3}. Every row needs at least three entries.
				featherPackages[i][0] = featherArray.getJSONArray(i).getInt(1);
				featherPackages[i][1] = featherArray.getJSONArray(i).getInt(0);
				featherPackages[i][2] = featherArray.getJSONArray(i).getInt(2);
			}
		}

		if (packages.has("coin")) {
			JSONArray coinArray = packages.getJSONArray("coin");
			coinPackages = new int[coinArray.length()][3];
			for (int i = 0; i < coinArray.length(); ++i) {
				// Same reordering as the feather rows: source entries 0 and 1 swap places.
				coinPackages[i][0] = coinArray.getJSONArray(i).getInt(1);
				coinPackages[i][1] = coinArray.getJSONArray(i).getInt(0);
				coinPackages[i][2] = coinArray.getJSONArray(i).getInt(2);

			}
		}

		if (packages.has("coin_skus")) {
			JSONArray coinSkusJson = packages.getJSONArray("coin_skus");
			// Replaces the defaults with four empty slots. The server list must hold at most four
			// entries, and with fewer entries the remaining slots stay null.
			coinSkus = new String[4];
			String buildName;
			// Build type "5" prefixes each id, so "coin_opt_1" becomes "fish_coin_opt_1"; any
			// other build type keeps ids unchanged. MainActivity.buildType must be set before
			// parsing.
			if(MainActivity.buildType.equals("5")){
				buildName = "fish_";
			}
			else{
				buildName = "";
			}
			for (int i = 0; i < coinSkusJson.length(); ++i) {
				coinSkus[i] = buildName + coinSkusJson.getString(i);
			}
		}

		if (packages.has("feather_skus")) {
			JSONArray featherSkusJson = packages.getJSONArray("feather_skus");
			// Same four-slot rule and build prefix as the coin list.
			featherSkus = new String[4];
			String buildName;
			if(MainActivity.buildType.equals("5")){
				buildName = "fish_";
			}
			else{
				buildName = "";
			}
			for (int i = 0; i < featherSkusJson.length(); ++i) {
				featherSkus[i] = buildName + featherSkusJson.getString(i);
			}
		}

		JSONObject giftJson = settingsJson.getJSONObject("gifts");
		// An absent list leaves fishGifts or itemGifts null; absent coin or feather keys keep the
		// 0 defaults.
		if (giftJson.has("fishes")) {
			JSONArray fishGiftsJson = giftJson.getJSONArray("fishes");
			fishGifts = new int[fishGiftsJson.length()];
			for (int i = 0; i < fishGiftsJson.length(); ++i) {
				fishGifts[i] = fishGiftsJson.getInt(i);
			}
		}
		if (giftJson.has("items")) {
			JSONArray itemsGiftsJson = giftJson.getJSONArray("items");
			itemGifts = new int[itemsGiftsJson.length()];
			for (int i = 0; i < itemsGiftsJson.length(); ++i) {
				itemGifts[i] = itemsGiftsJson.getInt(i);
			}
		}

		if (giftJson.has("coin")) {
			giftCoins = giftJson.getInt("coin");
		}

		if (giftJson.has("feather")) {
			giftFeathers = giftJson.getInt("feather");
		}
		
		// Required key: a missing one throws, unlike the optional flags further down.
		easterEnabled = settingsJson.getInt("enable_easter") == 1;
		
		JSONArray easterChickens = settingsJson.getJSONArray("easter_chickens");
		this.easterChickens = new int[easterChickens.length()];
		for (int i = 0; i < easterChickens.length(); i++) {
			this.easterChickens[i] = easterChickens.getInt(i);
		}
		// Falls back to 1 when the key is missing.
		this.easterGiftDelayForFriend = settingsJson.optInt("new_easter_gift_delay_for_friend", 1);

		JSONObject giftProbabilitiesJson = settingsJson.getJSONObject("gifts_probability");
		// The slots are fixed: fishes 0, items 1, coin 2, feather 3; a missing key leaves its slot
		// 0.
		giftProbabilities =  new int[4];
		if (giftProbabilitiesJson.has("fishes")) {
			giftProbabilities[0] = giftProbabilitiesJson.getInt("fishes"); 
		}
		if (giftProbabilitiesJson.has("items")) {
			giftProbabilities[1] = giftProbabilitiesJson.getInt("items"); 
		}
		if (giftProbabilitiesJson.has("coin")) {
			giftProbabilities[2] = giftProbabilitiesJson.getInt("coin"); 
		}
		if (giftProbabilitiesJson.has("feather")) {
			giftProbabilities[3] = giftProbabilitiesJson.getInt("feather"); 
		}
		
		// The server array must hold at most 12 entries, the fixed size of rouletteStaff.
		JSONArray rouletteStaffJson = settingsJson.getJSONArray("roulette_staff");
		for (int i = 0; i < rouletteStaffJson.length(); i++) {
			rouletteStaff[i] = rouletteStaffJson.getInt(i);
		}

		JSONArray rouletteCombinationJson = settingsJson.getJSONArray("roulette_combination");
		for (int i = 0; i < rouletteCombinationJson.length(); i++) {
			// Each entry must be a JSON object for the cast to succeed.
			rouletteCombinations.add(new RouletteCombination((JSONObject)rouletteCombinationJson.get(i)));
		}
		allowSharing = settingsJson.optInt("allow_sharing") == 1;
		shopItemsVersion = settingsJson.optInt("shop_items_version");
		// A missing key and 0 both give 5; any other value is used as sent, so 8 stays 8.
		goalLimit = settingsJson.optInt("goal_limit") == 0 ? 5 : settingsJson.optInt("goal_limit");
		goalListVersion = settingsJson.optInt("goal_list_version");
		showGoals = settingsJson.optInt("show_goals_new1") == 1;
		collectionsVersion = settingsJson.optInt("collections_version");
		showCollections = settingsJson.optInt("show_collections") == 1;
		showRoulette = settingsJson.optInt("show_roulette") == 1;
		rouletteFreeSpins = settingsJson.optInt("roulette_free_spins");
		rouletteSpinFeather = settingsJson.optInt("roulette_spin_feather");
		showBirdlandDialog = settingsJson.optInt("show_birdland_dialog") == 1;
		birdlandUrl = settingsJson.optString("birdland_url");
		showAds = settingsJson.optInt("show_ads") == 1;
		// Defaults to 1, so only an explicit value other than 1 turns the tutorial off.
		tutorialFlag = settingsJson.optInt("tutorial_flag", 1) == 1;
		showNewGamePlayButton = settingsJson.optInt("show_newgame_playbutton") == 1;
		newGamePlayButtonAction = settingsJson.optString("newgame_playbutton_action");
		privacyPolicyUrl = settingsJson.optString("privacy_policy_url");
		// Writes the privacy policy URL to the debug log; an absent key logs an empty string.
		Log.d("asata",privacyPolicyUrl);
		newGameTitle = settingsJson.optString("newgame_title");
		newGamePackage = settingsJson.optString("newgame_package");
		showNewGameAnimatedPlayButton = settingsJson.optInt("show_newgame_animatedplaybutton") == 1;
		animatedPlayButtonAction = settingsJson.optString("newgame_animatedplaybutton_action");
		animatedPlayButtonPack = settingsJson.optString("newgame_animatedplaybutton_pack");
		animatedPlayButtonIcon = settingsJson.optString("newgame_animatedplaybutton_icon");
		animatedPlayButtonPackage = settingsJson.optString("newgame_animatedplaybutton_package");
		
		sendHandledErrors = settingsJson.optInt("send_handled_errors") == 1;

		// Missing keys fall back to 10 and 7.
		wpMaxFishCount = settingsJson.optInt("wp_max_fish_count", 10);
		wpMaxFishColorCount = settingsJson.optInt("wp_max_fish_color_count", 7);

		// Both default to 1, so a missing key leaves the banner shown and cache clearing on, even
		// though clearLocalCache's own initializer is false.
		showBanner = settingsJson.optInt("show_banner", 1) == 1;
		clearLocalCache = settingsJson.optInt("clear_local_cache", 1) == 1;

		giftsEnabled = settingsJson.optInt("enable_gifts", 0) == 1;
		giftDelayForFriend = settingsJson.optInt("gift_delay_for_friend", 1);
		giftClaimFeather = settingsJson.optInt("gift_claim_feather");
		// Defaults to 4 when absent.
		itemsDataVersion = settingsJson.optInt("items_data_version", 4);
		
		showUpdateDialog = settingsJson.optInt("show_update_dialog");
		updateVersion = settingsJson.optInt("update_version");
		updateDialogText = settingsJson.optString("update_dialog_text");
		updateDialogUrl = settingsJson.optString("update_dialog_url");
		bannerCoinOrFeather = settingsJson.optString("banner_coin_or_feather");
		// instant_grow_feather and paypal_api_key both default to 1.
		instantGrowFeather = settingsJson.optInt("instant_grow_feather", 1);
		paypalApiKey = settingsJson.optInt("paypal_api_key", 1);

		oysterClaimFeather = settingsJson.optInt("oyster_claim_feather");
		
		oysterProduceTime = settingsJson.optInt("oyster_produce_time");

		fishUnlockFeather = settingsJson.optInt("fish_unlock_feather", 0);
		itemUnlockFeather = settingsJson.optInt("item_unlock_feather", 0);
		themeUnlockFeather = settingsJson.optInt("theme_unlock_feather", 0);
		
		notificationAlarmEnabled = settingsJson.optInt("set_notification_alarm") == 1;
		// A missing key gives 0, replacing the 14400 initializer.
		alarmRepeatInterval = settingsJson.optInt("alarm_repeate_interval");
		newItemsTabName = settingsJson.optString("new_items_tab_name");
		halloweenEnabled = settingsJson.optInt("enable_halloween", 0) == 1;
		// Both delays default to 1; the keys are read exactly as spelled here.
		halloweenCandyDelay = settingsJson.optInt("hallowen_candy_delay", 1);

		christmasEnabled = settingsJson.optInt("enable_christmas1", 0) == 1;
		christmasToyDelay = settingsJson.optInt("christmas_toy_delay", 1);
		// Required array whose length sets the length of halloweenCandyProbabilities, replacing
		// the five-entry default.
		JSONArray halloweenCandyProbabilitiesJson = settingsJson.getJSONArray("halloween_candies_probabilites");
		halloweenCandyProbabilities = new int[halloweenCandyProbabilitiesJson.length()];
		for (int i = 0; i < halloweenCandyProbabilitiesJson.length(); i++) {
			halloweenCandyProbabilities[i] = halloweenCandyProbabilitiesJson.getInt(i);
		}
		JSONObject christmasMissionJson = settingsJson.getJSONObject("christmas_mission_rewards");		

		if (christmasMissionJson.has("items")) {
			JSONArray christmasItemsJson = christmasMissionJson.getJSONArray("items");

			for (int i = 0; i < christmasItemsJson.length(); i++) {
				// Wraps each item id in a one-key object, so 42 becomes {"Item": 42}, the shape
				// passed to Reward.
				JSONObject rewardItem = new JSONObject();
				rewardItem.put("Item", christmasItemsJson.getInt(i));
				Reward reward = new Reward(rewardItem);
				this.christmasMissionRewards.add(reward);
				
			}
		}
		// Required object, even when it holds none of the keys checked below.
		JSONObject packageMissionJson = settingsJson.getJSONObject("package_stuff");		

		if (packageMissionJson.has("birds")) {
			JSONArray packageItemsJson = packageMissionJson.getJSONArray("birds");

			for (int i = 0; i < packageItemsJson.length(); i++) {
				// Tags each id with its kind: bird here, and item or theme in the next two loops.
				DrawableHolder dHolder = new DrawableHolder(packageItemsJson.getInt(i),"bird");
				this.packageItems.add(dHolder);
				
			}
		}
		
		if (packageMissionJson.has("items")) {
			JSONArray packageItemsJson = packageMissionJson.getJSONArray("items");

			for (int i = 0; i < packageItemsJson.length(); i++) {
				DrawableHolder dHolder = new DrawableHolder(packageItemsJson.getInt(i),"item");
				this.packageItems.add(dHolder);
				
			}
		}
		
		if (packageMissionJson.has("themes")) {
			JSONArray packageItemsJson = packageMissionJson.getJSONArray("themes");

			for (int i = 0; i < packageItemsJson.length(); i++) {
				DrawableHolder dHolder = new DrawableHolder(packageItemsJson.getInt(i),"theme");
				this.packageItems.add(dHolder);
				
			}
		}
		
		if (packageMissionJson.has("background"))
			packageBackground = (String) packageMissionJson.get("background");
		 // Sets the static flag, so the most recently parsed settings decide it for every
		 // instance.
		 packageDialogEnabled = settingsJson.optInt("enable_package_dialog", 0) == 1;

		// Optional: optJSONArray yields null when the key is missing or not an array, and then the
		// five-entry default stays.
		JSONArray toyProbabilities = settingsJson.optJSONArray("christmas_toys_probabilities");
		if (toyProbabilities != null) {
			christmasToyProbabilities = new int[toyProbabilities.length()];
			for (int i = 0; i < toyProbabilities.length(); i++) {
				christmasToyProbabilities[i] = toyProbabilities.getInt(i);
			}
		}
		showIntroDialog = settingsJson.optInt("show_intro_dialog") == 1;
		showWelcome = settingsJson.optInt("show_welcome") == 1;
		isEmbedded = settingsJson.optInt("is_embedded") == 1;
		JSONArray offersJson = settingsJson.optJSONArray("ad_offers");
		// The null check in the loop condition leaves adOffers empty when ad_offers is absent.
		for (int i = 0; offersJson != null && i < offersJson.length(); i++) {
			adOffers.add(new Offer(offersJson.getJSONObject(i)));
		}

		// Copies values into the alias fields after everything above is parsed. Ints, floats and
		// booleans are snapshots that do not follow later changes to their source fields, while
		// arrays and the goals list are the same objects as their sources.
		lotteryCooldownMinutes = christmasToyDelay;
		lotteryEnabled = christmasEnabled;
		lotteryWeights = christmasToyProbabilities;
		// The chained assignment gives giftEnabled and showGiftDialog the same value.
		giftEnabled = showGiftDialog = giftsEnabled;
		giftCooldownMinutes = giftDelayForFriend;
		basketEnabled = easterEnabled;
		basketCooldownMinutes = easterGiftDelayForFriend;
		prizeFishEnabled = halloweenEnabled;
		cooldownMinutes = halloweenCandyDelay;
		weights = halloweenCandyProbabilities;
		hungerRate = hungerSpeed;
		fatigueRate = happySpeed;
		url = animatedPlayButtonAction;
		// tutorialStage and tutorialCount take the update dialog values; for example,
		// update_version 12 gives tutorialCount 12.
		tutorialStage = showUpdateDialog;
		tutorialCount = updateVersion;
		showRouletteDialog = rouletteEnabled = showRoulette;
		showCollectionDialog = showCollections;
		// goals is the same list object as christmasMissionRewards, so an addition to either shows
		// in both.
		goals = christmasMissionRewards;
		showSpecialOffer = packageDialogEnabled;
		rouletteMaxSpins = rouletteFreeSpins;
		goalAutoStart = showAds;
		adEnabled = showNewGameAnimatedPlayButton;
		adPackage = animatedPlayButtonPackage;
		labEnabled = crossBreedingEnabled;
		sellPrice = feederMoney;
		buyPrice = friendFeederMoney;
		feedBonus = feederFillExp;
		
	}
}
