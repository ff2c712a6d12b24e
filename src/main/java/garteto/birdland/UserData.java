/*
 * Holds the signed-in player's state, built by parse from one server JSON object. parse fills the
 * profile, the cages with the current cage first, themes, config, a friend list sorted by level
 * that includes the player, gift lists keyed by type, rewarded ad ids and, for a fresh connection,
 * completed goal ids. It then registers a timer whose CountdownTickListener ticks the gifts' claim
 * times down. Several public fields are aliases for the same objects, so replacing one of them
 * does not update the others. Lookups by cage id and friend id scan the lists in order.
 */
package garteto.birdland;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.GamePrefs;
import garteto.data.ItemRepository;
import garteto.data.PurchaseRegistry;
import garteto.util.GameTimer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserData
{
  public String themeIds[];
  public String currentTheme;
  public String firstName;
  public String lastName;
  public String fbId = "";
  public String googlePlusId = "";
  public String displayName;
  public String uid;
  public String profilePicUrl;
  public GameSettings gameConfig;
  public int level;
  public int experience;
  public int money;
  public int moneyBackup;
  public int feather;
  public long completedGoalIds[];
  public boolean hasGiftBox = false;
  public boolean hasEasterBasket = false;
  public boolean hasHalloweenVase = false;
  public boolean hasHalloweenTheme = false;
  public boolean hasChristmasBag = false;
  public boolean firstTime;
  public boolean chestLocked;
  public int rewardedAdIds[];
  public SocialUser selfProfile;
  public ArrayList cages = new ArrayList();
  public ArrayList friends = new ArrayList();
  public int selectedCageIndex = 0;
  public SocialUser cachedFriends = null;
  public ArrayList cachedList = null;
  private GameTimer refreshTask;
  public SparseArray<ArrayList> giftsByType = new SparseArray<ArrayList>();
  /** The friend whose cage the player visited last. */
  public SocialUser user;
  /** The same objects under the other names the game's files use. */
  public GameSettings config, settings, version, priceTable, fishRules;
  /**
   * giftItems and inventory point at the very same SparseArray as giftsByType, so a put through
   * any of the three names is seen through all of them.
   */
  public SparseArray<ArrayList> giftItems = giftsByType, inventory = giftsByType;
  public String ownedItems[];
  /**
   * tanks and cages point at the same list. Any code that assigns a new list to cages must also
   * re-point tanks to keep the two names in step.
   */
  public ArrayList tanks = cages;
  public String userId;
  public SocialUser profile;
  /**
   * A self-reference, so code that looks up a "player" member finds this object.
   */
  public UserData player = this;
  /** Which start-up dialogs this session has shown. */
  public boolean introShown = false;
  public boolean giftShown = false;
  public boolean rouletteShown = false;
  public boolean rouletteOpened = false;
  public boolean collectionShown = false;
  public boolean premium = false;
  /**
   * The friend whose tank is shown, as the dialogs of a friend's tank (14, 21) name it; set with
   * user on each visit.
   */
  public SocialUser pet;
  /** What the gift shown by the reward dialog (27) is worth; the gifts dialog sets it. */
  public int rewardAmount;

  public UserData()
  {
  }

  public UserData(JSONObject json) throws JSONException
  {
    parse(json);
  }

  /**
   * Any required key that is missing throws a JSONException out of parse, leaving the fields
   * before it already set. parse also appends to the existing cages and friends lists, so calling
   * it twice on one object adds entries twice.
   */
  public void parse(JSONObject json) throws JSONException
  {
    uid = json.getJSONObject("user_info").getString("uid");
    firstName = json.getJSONObject("user_info").getString("first_name");
    lastName = json.getJSONObject("user_info").getString("last_name");
    profilePicUrl = json.getJSONObject("user_info").getString("pic_square");
    level = json.getJSONObject("user_info").getInt("level");
    experience = json.getJSONObject("user_info").getInt("experience");
    money = json.getJSONObject("user_info").getInt("money");
    // Records the money value as loaded, separate from money, which can change later.
    moneyBackup = this.money;
    feather = json.getJSONObject("user_info").getInt("feather");
    firstTime = json.getJSONObject("user_info").getInt("first_time") != 0;
    this.hasGiftBox = json.getJSONObject("user_info").getInt("has_gift_box") != 0;
    this.hasEasterBasket = json.getJSONObject("user_info").getInt("has_easter_basket") != 0;
    this.hasHalloweenVase = json.getJSONObject("user_info").optInt("has_halloween_vase", 0) != 0;
    this.hasHalloweenTheme = json.getJSONObject("user_info").optInt("has_halloween_theme", 0) != 0;
    this.hasChristmasBag = json.getJSONObject("user_info").optInt("has_chrismtas_bag", 0) != 0;
    // The chest counts as locked exactly when open_chest is 0.
    chestLocked = json.getJSONObject("user_info").getInt("open_chest") == 0;
    currentTheme = json.getJSONObject("current_cage").getString("current_theme");
    fbId = json.getJSONObject("user_info").optString("fb_id", "");
    googlePlusId = json.getJSONObject("user_info").optString("google_plus_id", "");

    selfProfile = new SocialUser();
    selfProfile.userId = uid;
    selfProfile.level = level;
    selfProfile.name = firstName;
    selfProfile.lastName = lastName;
    selfProfile.pictureUrl = profilePicUrl;
    selfProfile.experience = experience;
    // The profile shares the cages list itself, so the cages added below also appear in
    // selfProfile.cages.
    selfProfile.cages = cages;

    JSONObject currentCageJson = json.getJSONObject("current_cage");
    // The current cage gets index 0 and goes first in the list, which matches the default
    // selectedCageIndex of 0.
    Cage current = new Cage(currentCageJson, 0);
    cages.add(current);

    JSONArray userCages = json.getJSONObject("user_info").getJSONArray("user_cages");
    // Element 0 of user_cages is skipped, and so is any entry with the current cage's id. For
    // example, with three entries where entry 2 is current, only entry 1 is added, with index 1.
    // The index passed to Cage is the JSON position, which can differ from the list position.
    for (int i = 1; i < userCages.length(); ++i)
    {
      JSONObject userCage = userCages.getJSONObject(i);
      if (!userCage.getString("user_cage_id").equals(current.userCageId))
      {
        Cage cage = new Cage(userCage, i);
        cages.add(cage);
      }
    }

    // When user_themes is absent or null, themeIds keeps its earlier value, which is null on a new
    // object. An entry without theme_id becomes "1".
    if (!json.getJSONObject("user_info").isNull("user_themes")) {
      JSONArray themes = json.getJSONObject("user_info").getJSONArray("user_themes");
      themeIds = new String[themes.length()];
      for(int i = 0; i < themes.length(); i++) {
        JSONObject theme = themes.getJSONObject(i);
        themeIds[i] = theme.optString("theme_id", "1");
      }
    }

    gameConfig = new GameSettings(json.getJSONObject("config"));
    // All these alias names now refer to one GameSettings object, and the alias fields below are
    // pointed at this parse's values.
    config = settings = version = priceTable = fishRules = gameConfig;
    ownedItems = themeIds;
    tanks = cages;
    userId = uid;
    profile = selfProfile;

    // The player's own profile is always added to friends. The list is sorted by level only when
    // the JSON has a "friends" key.
    if (json.has("friends"))
    {
      JSONArray friendsJson = json.getJSONArray("friends");
      int length = friendsJson.length();
      for (int i = 0; i < length; ++i)
      {
        SocialUser friend = new SocialUser(friendsJson.getJSONObject(i));
        friends.add(friend);
      }
      friends.add(selfProfile);
      sortFriends();
    }    
    else
    {
      friends.add(selfProfile);
    }

    // All gift parsing errors are swallowed. A type's list is stored only after all of its gifts
    // parse, so a failure drops that type and every type after it. Type keys must be numeric
    // strings for getInt to accept them.
    try
    {
      JSONObject giftsJson = json.getJSONObject("user_info").getJSONObject("user_gifts");
      JSONArray types = giftsJson.names();
      if (types != null)
	    {
        for (int i = 0; i < types.length(); i++)
        {
          ArrayList list = new ArrayList();
          JSONArray giftsOfType = giftsJson.getJSONArray(types.getString(i));
          for (int k = 0; k < giftsOfType.length(); k++)
          {
            Gift gift = new Gift(giftsOfType.getJSONObject(k));
            list.add(gift);
          }
          giftsByType.put(types.getInt(i), list);
        }
      }
    } catch (Exception e) {
    }

    try {
      JSONArray goods = json.getJSONObject("user_info").getJSONArray("unlocked_goods");
      // Purchase records are merged only while the prefs report that unlocked goods are not yet
      // connected.
      if(goods != null)        
        if(!GamePrefs.getInstance().isUnlockedConnected())
          PurchaseRegistry.getInstance().mergeRecords(goods);    
    }catch(Exception ex){
      ex.printStackTrace();
    }
    try {
      JSONArray goods = json.getJSONObject("user_info").getJSONArray("roulette_goods");
      if(goods != null)        
        if(!GamePrefs.getInstance().isRouletteGoodsSynched() && gameConfig.showRoulette)
          ItemRepository.getInstance().updateItems(goods);    
    }catch(Exception ex){
      ex.printStackTrace();
    }
      
    
    // rewarded_ads is required; without it parse throws at this point.
    JSONArray ads = json.getJSONObject("user_info").getJSONArray("rewarded_ads");    
    rewardedAdIds = new int[ads.length()];
    for (int i = 0; i < ads.length(); i++)
      rewardedAdIds[i] = ads.getInt(i);

    // Goals are read only on a fresh connection. For example, "4,17,30" becomes {4, 17, 30}. A
    // non-numeric or out-of-int-range entry throws a NumberFormatException out of parse.
    if (GamePrefs.getInstance().isJustConnected()) {
        String goals = json.getJSONObject("user_info").optString("completed_goals");
        if (goals != null && !goals.equals("")) {
            String[] vals = goals.split(",");
            completedGoalIds = new long[vals.length];
            for (int i = 0; i < vals.length; i++)
                completedGoalIds[i] = Integer.parseInt(vals[i]);
        }
    }
    
    // Each call registers another timer, and refreshTask keeps only the newest. Parsing twice
    // therefore counts claim times down twice per tick.
    scheduleRefresh();
  }

  public void setCageId(String userCageId)
  {
    selectCage(userCageId);
  }

  /**
   * If several cages match, the last one wins. If none matches, selectedCageIndex is left
   * unchanged. A null id throws a NullPointerException.
   */
  public void selectCage(String userCageId)
  {
    for (int i = 0; i < cages.size(); ++i)
    {
      if (userCageId.equals(((Cage)cages.get(i)).userCageId))
      {
        selectedCageIndex = i;
      }
    }
  }

  public void scheduleRefresh()
  {
    refreshTask = new GameTimer(1.0f, true, true, new CountdownTickListener(this));
    BirdGame.getInstance().addUpdatable(refreshTask);
  }

  /**
   * Returns the first cage whose id matches, or null when none does.
   */
  public Cage findCage(String userCageId)
  {
    for (int i = 0; i < cages.size(); ++i)
    {
      if (userCageId.equals(((Cage)cages.get(i)).userCageId))
      {
        return (Cage)cages.get(i);
      }
    }
    return null;
  }

  /**
   * Returns the first friend with this id, or null when there is none or the list is null.
   */
  public SocialUser findFriend(String userId)
  {
    if(friends != null)
      for (int i = 0; i < friends.size(); ++i)
        if (userId.equals(((SocialUser)friends.get(i)).userId))
          return (SocialUser)friends.get(i); 
    return null;
  }
  
  public void sortFriends()
  {
    Collections.sort(friends, new FriendLevelComparator(this));
  }
  
  
  /**
   * Falls back to 0 when the player is not in the list, so levelUp then updates whatever entry
   * sits first.
   */
  public int findSelfIndex()
  {
	for (int i = 0; i < friends.size(); i++)
	  if (((SocialUser)friends.get(i)).userId.equals(this.uid))
		return i;
    return 0;
  }
    
  /**
   * Updates both the profile and the friends entry, which are normally the same object, and then
   * re-sorts so the player's rank matches the new level.
   */
  public void levelUp()
  {
	level += 1;
    selfProfile.level = level;
    ((SocialUser)friends.get(findSelfIndex())).level = level;
    sortFriends();
  }

  /**
   * Sets the numeric fields to -1 and gives cages a new empty list. Friends, gifts, themes, config
   * and the alias fields such as tanks are left as they are.
   */
  public void reset()
  {
    firstName = null;
    lastName = null;
    uid = null;
    profilePicUrl = null;
    fbId = "";
    firstTime = false;
    level = -1;
    experience = -1;
    money = -1;
    moneyBackup = -1;
    feather = -1;
    cages = new ArrayList();
    chestLocked = true;
  }
}
