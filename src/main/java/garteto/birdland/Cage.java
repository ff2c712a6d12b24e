/*
 * Holds one player's bird cage, built from JSON in one of two forms: a full record with item and
 * parrot arrays, or a summary carrying only the cage id, parrot limit and parrot count. The loaded
 * flag records which form was parsed. It decides whether parrot counts and additions use the
 * parrots list or a bare counter. After a full parse a GameTimer is added to the game's
 * updatables, and its listener ticks down item claim times. The counting helpers scan the parrots
 * and items lists one by one, comparing string fields or parsed integers.
 */
package garteto.birdland;

import java.util.ArrayList;
import java.util.HashMap;

import garteto.actor.DraggableActor;
import garteto.util.GameTimer;
import garteto.scene.AquariumScreen;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cage {
	
	public String userCageId;
	public String userId;
	public Boolean enabled;
	public HashMap lookup;
	public ArrayList extras;
	/**
	 * True only after parseFull has started; while false, addParrot bumps parrotCount and addItem
	 * drops its argument.
	 */
	public boolean loaded;
	public String ownerName;
	public String currentTheme;
	public int maxParrot;
	public boolean resourcesLoaded;
	public String backgroundPath;
	public int index;
	public final int baseValue = 0;
	public boolean cageChestMoneyUsed;
	public int screenWidth;
	public int screenHeight;
	public float hungerValue;
	public float maxHunger;
	public int happinessValue;
	public final int startValue = 1;
	public boolean dirty;
	public boolean fromEmbed;
	public boolean scrollEnabled = true;
	public boolean feedRewardAvailable = true;
	/** items and lookup under the other names the game's files use. */
	public ArrayList shopItems;
	public HashMap themeEntries, itemsByPack;
	public String ownerId;
	private GameTimer ticker;
    public ArrayList items;
	public ArrayList parrots;
	/**
	 * Parrot total taken from a summary record; read only while loaded is false, since a full cage
	 * counts its parrots list instead.
	 */
	private int parrotCount;
	
	/**
	 * Starts an empty, unloaded cage; index and the parsed fields keep Java defaults.
	 */
	public Cage(){
		this.items = new ArrayList();		
		this.parrots = new ArrayList();
		this.fromEmbed = false;
		this.lookup = new HashMap();
		this.extras = new ArrayList();
		this.loaded = false;
		this.parrotCount = 0;
		this.maxParrot = 0;
		this.resourcesLoaded = false;
		this.enabled = true;
		// The aliases point at the very same list and map, so anything added through one name
		// shows through the other.
		this.shopItems = this.items;
		this.themeEntries = this.itemsByPack = this.lookup;
	}
	
	/**
	 * Picks the parse by whether a parrots key is present: full records go to parseFull, anything
	 * else to parseSummary. A parse failure is logged, not thrown, so the object is still built.
	 */
	public Cage(JSONObject json, int index){
		this.items = new ArrayList();		
		this.parrots = new ArrayList();
		this.fromEmbed = false;
		this.lookup = new HashMap();
		this.extras = new ArrayList();
		this.loaded = false;
		this.parrotCount = 0;
		this.maxParrot = 0;
		this.resourcesLoaded = false;
		this.enabled = true;
		
		if(json.has("parrots"))
			parseFull(json);	
		else
			parseSummary(json);
		
		this.index = index;
		this.shopItems = this.items;
		this.themeEntries = this.itemsByPack = this.lookup;
	}
	
	/**
	 * Any missing or mistyped key throws JSONException, which is only logged: fields read before
	 * the failure keep their values, loaded is already true, and startTicker is not reached. Items
	 * are parsed before parrots, so a bad parrot entry still leaves every item added.
	 */
	public void parseFull(JSONObject json){
		try{			
			this.loaded = true;
			this.currentTheme = json.getString("current_theme");
			this.maxParrot = json.getInt("max_parrot");
			// An absent key defaults to 1, so a missing flag reads as used.
			this.cageChestMoneyUsed = json.optInt("cageChestMoneyIsUsed", 1) == 1;			
			this.fromEmbed = json.getInt("from_embed") == 1;
			// Any nonzero number counts as dirty, whereas from_embed must be exactly 1.
			this.dirty = json.getInt("dirty") != 0;
			this.ownerName = json.getString("name");
			this.userId = json.getString("user_id");	
			this.ownerId = this.userId;
			this.userCageId = json.getString("user_cage_id");
			this.screenWidth = json.getInt("screen_width");
			this.screenHeight = json.getInt("screen_height");
			this.hungerValue = (float)json.getDouble("hunger_value");
			this.maxHunger = (float)json.getDouble("max_hunger");
			this.happinessValue = json.getInt("happiness_value");
			JSONArray arrItems = json.getJSONArray("items");
			for(int i=0; i < arrItems.length(); i++){
				// The cast assumes each entry is an object; any other element throws
				// ClassCastException, which the JSONException handler does not catch.
				JSONObject itemJson = (JSONObject)arrItems.get(i);
				CageItem item = new CageItem(itemJson);
				this.items.add(item);			
			};
			
			JSONArray arrParrots = json.getJSONArray("parrots");
			for(int i=0; i < arrParrots.length(); i++){
				JSONObject parrotJson = (JSONObject)arrParrots.get(i);
				Parrot parrot = new Parrot(parrotJson);
				this.parrots.add(parrot);
			}
			
			startTicker();
		}catch(JSONException ex){
			DebugLog.logError("error in parsing cage json", ex);
		}		
	}
	
	/**
	 * Leaves loaded false, so getParrotCount returns cage_parrot_counts and addParrot only
	 * increments it. A missing user_cage_id is logged after maxParrot and parrotCount are already
	 * set.
	 */
	public void parseSummary(JSONObject json){
		try{
			// loading summary.
			this.maxParrot = json.optInt("max_parrot", 6);
			this.parrotCount = json.optInt("cage_parrot_counts", 0);
			this.userCageId = json.getString("user_cage_id");
		}catch(Exception ex){
			DebugLog.logError("error in parsing cage json", ex);
		}
	}
	
	/**
	 * Searches the aquarium screen's shared actor list, not this cage's items, and returns the
	 * first actor whose data is flagged touched, or null when none is.
	 */
	public DraggableActor findTouchedItem() {
		ArrayList items = AquariumScreen.instance.items;
		
		for (int i = 0; i < items.size(); i++)
			if (((DraggableActor)items.get(i)).data.touched)
				return (DraggableActor)items.get(i);
		
		return null;
	}
	
	/**
	 * Matches the colors field against the given string; the returned list is new and empty when
	 * nothing matches.
	 */
	public ArrayList getParrotsByType(String type){
		ArrayList result = new ArrayList();
		for (int i = 0; i < this.parrots.size(); i++)
			if(((Parrot)this.parrots.get(i)).colors.equals(type))
				result.add((Parrot)this.parrots.get(i));

		return result;
	}
	
	/**
	 * Matches on parrotId, so parrotIds A, B, A with type A give 2.
	 */
	public int countParrotsByType(String type){
		int count = 0;
		for (int i = 0; i < this.parrots.size(); i++)
			if(((Parrot)this.parrots.get(i)).parrotId.equals(type))
				count++;

		return count;
	}
	
	public int getParrotCount(){
		return loaded ? parrots.size() : parrotCount;
	}
	
	public void addParrot(Parrot parrot){
		if(loaded)
			parrots.add(parrot);		
		else
			parrotCount++;
	}
		
	public void addItem(CageItem item){
		if(loaded)
			items.add(item);
	}
	
	public int compareParrotGroups(){
		// return 1 = female overload, return -1 = equal, return 0 = male overload.
		int maleCount = 0;
		int femaleCount = 0;
		// Gender 1 counts as male and every other value as female.
		for(int i=0; i < parrots.size(); i++)
			if(((Parrot)parrots.get(i)).gender == 1)
				maleCount++;
			else
				femaleCount++;
		
		return maleCount > femaleCount  ? 0 : femaleCount > maleCount ? 1 : -1;
	}
	
	/**
	 * Two parrots are the same kind when both colors and specie match; the first of each kind goes
	 * into uniqueList and later ones are skipped, so colors red, red, blue with one specie give 2.
	 */
	public int countUniqueParrots(){		
		int uniqueCount = 0;
		ArrayList uniqueList = new ArrayList();
		for(int i=0; i < parrots.size();i++)
		{
			Parrot unique = (Parrot)parrots.get(i);		
			boolean exist = false;
			for(int j = 0; j < uniqueList.size(); j++)
			{
				Parrot item = (Parrot)uniqueList.get(j);
				if(item.colors.equals(unique.colors) 
					&& item.specie.equals(unique.specie))
				{
					exist = true;
					break;
				}					
			}
			
			if(!exist)
			{
				uniqueCount++;
				uniqueList.add(unique);
			}				
		}
		return uniqueCount;
	}
	
	/**
	 * specie is parsed as an integer for each parrot; a non-numeric value throws
	 * NumberFormatException out of this method.
	 */
	public int countParrotsOfId(int parrotId){
		int count = 0;
		if(parrots != null)
			for(int i=0; i < parrots.size();i++)
				if(Integer.parseInt(((Parrot)parrots.get(i)).specie) == parrotId)
					count++;
		return count;
	}
	
	/**
	 * Counts changes of parrotId between neighbouring parrots, starting at 1 for a non-empty list;
	 * ids A, A, B, A give 3, so equal ids count once only when they sit together.
	 */
	public int countDistinctKinds(){
		int count = 0;
		if(parrots != null && parrots.size() != 0){
			count = 1;
			String tmp = ((Parrot)parrots.get(0)).parrotId;
			
			for(int i=1; i < parrots.size(); i++)			
				if(!((Parrot)parrots.get(i)).parrotId.equals(tmp)){
					tmp = ((Parrot)parrots.get(i)).parrotId;
					count++;
				}
		}
		
		return count;
	}
	
	/**
	 * itemId is parsed per item and compared with code; a non-numeric id throws
	 * NumberFormatException.
	 */
	public int countItemsWithCode(int code){
		int count = 0;
		if(items != null)
			for(int i=0; i < items.size();i++)
				if(Integer.parseInt(((CageItem)items.get(i)).itemId) == code)
					count++;
		return count;
	}
	
	public int getItemCount(){
		return items != null ? items.size() : 0;
	}
	
	/**
	 * Each call builds and registers another timer with a fresh listener, and the field keeps only
	 * the latest one.
	 */
	public void startTicker(){		
		this.ticker = new GameTimer(1.0f, true, true, new CageTickListener(this));		
		BirdGame.getInstance().addUpdatable(this.ticker);
	}
}
