/*
 * Holds one collection and its items in public fields, filled by one of three constructors: from a
 * database row, from a row plus an item cursor, or from server JSON. All three replace the stored
 * reward of collection 10 with the entry of the config's christmasMissionRewards that GamePrefs'
 * saved cursor picks. copyFrom lets a held instance take over another's fields while keeping its
 * identity and counters.
 */
package garteto.model;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.SparseArray;

import garteto.birdland.CollectionItem;
import garteto.birdland.Reward;
import garteto.data.GamePrefs;
import garteto.data.GameSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A collection as CollectionManager keeps it, built from the server's JSON or from the database. Items
 * are keyed by item id.
 */
public class Collection {
	public int id;
	public String name;
	public int position;
	public int minLevel;
	public int maxLevel;	
	public Reward reward;
	public String imgUrl;
	private Bitmap image;
	public int price;
	public SparseArray items;
	public boolean released;
	public int claimedCount = 0;
	/**
	 * usageCount and available are set by no constructor here and keep these starting values.
	 */
	public int usageCount = 0;
	public boolean available = false;
	
	/**
	 * Leaves every field at its default, including a null items.
	 */
	public Collection(){}
	
	/**
	 * Reads only the row the cursor is on and leaves items null; the caller positions the cursor
	 * and closes it.
	 */
	public Collection(Cursor cursor) throws JSONException{
		this.id = cursor.getInt(cursor.getColumnIndex("_id"));
		this.name = cursor.getString(cursor.getColumnIndex("name"));
		// Collection 10 ignores its stored reward and takes one from the config's
		// christmasMissionRewards, chosen by the saved cursor.
		if(this.id == 10)
		{			
			// The cursor value is read on every construction, so collections built after it moves
			// get the newly picked reward.
			int index = GamePrefs.getInstance().getSpecialCollectionRewardCursor();
			// Clamps to the last reward. With 3 rewards, a cursor of 5 becomes 2. An empty list
			// yields -1 and get throws.
			index = index >= GameSession.getInstance().game.config.christmasMissionRewards.size() ? GameSession.getInstance().game.config.christmasMissionRewards.size() - 1  : index;
			this.reward = (Reward)GameSession.getInstance().game.config.christmasMissionRewards.get(index);
		}
		else
			this.reward = new Reward(new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
		this.imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
		this.position = cursor.getInt(cursor.getColumnIndex("position"));
		this.minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
		this.maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
		this.price = cursor.getInt(cursor.getColumnIndex("price"));
		// Database rows count as released when the column is 0, while the JSON constructor needs
		// 1.
		this.released = cursor.getInt(cursor.getColumnIndex("released")) == 0;
		this.claimedCount = cursor.getInt(cursor.getColumnIndex("claimed_count"));
	}
	
	/**
	 * Reads the row as the one-cursor constructor does, then fills items from the second cursor.
	 */
	public Collection(Cursor cursor, Cursor items) throws JSONException{
		this.id = cursor.getInt(cursor.getColumnIndex("_id"));
		this.name = cursor.getString(cursor.getColumnIndex("name"));
		if(this.id == 10)
		{
			int index = GamePrefs.getInstance().getSpecialCollectionRewardCursor();
			index = index >= GameSession.getInstance().game.config.christmasMissionRewards.size() ? GameSession.getInstance().game.config.christmasMissionRewards.size() - 1  : index;
			this.reward = (Reward)GameSession.getInstance().game.config.christmasMissionRewards.get(index);
		}
		else
			this.reward = new Reward(new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
		
		this.imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
		this.position = cursor.getInt(cursor.getColumnIndex("position"));
		this.minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
		this.maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
		this.price = cursor.getInt(cursor.getColumnIndex("price"));
		this.released = cursor.getInt(cursor.getColumnIndex("released")) == 0;
		this.claimedCount = cursor.getInt(cursor.getColumnIndex("claimed_count"));
		
		// The row count only sizes the array. A repeated _id keeps the last row.
		this.items = new SparseArray(items.getCount());
		if(items.moveToFirst()){
			while(!items.isAfterLast()){
				// Each row is handed to CollectionItem while the items cursor sits on it.
				this.items.put(items.getInt(items.getColumnIndex("_id")), new CollectionItem(items));
				items.moveToNext();
			};
		}
		// Closes the cursor it was given, so the caller must not use it afterwards.
		items.close();	
	}
	
	/**
	 * id, name, min_level, max_level, released, items and, for ids other than 10, reward must be
	 * present or getInt and getString throw; img_url, position and price fall back to empty text
	 * or 0 when absent.
	 */
	public Collection(JSONObject json) throws JSONException{
		this.id = json.getInt("id");
		this.name = json.getString("name");
		
		// For every id but 10, reward is read as text and parsed into a JSONObject.
		if(this.id == 10)
		{
			int index = GamePrefs.getInstance().getSpecialCollectionRewardCursor();
			index = index >= GameSession.getInstance().game.config.christmasMissionRewards.size() ? GameSession.getInstance().game.config.christmasMissionRewards.size() - 1  : index;
			this.reward = (Reward)GameSession.getInstance().game.config.christmasMissionRewards.get(index);
		}
		else
			this.reward = new Reward(new JSONObject(json.getString("reward")));
		
		this.imgUrl = json.optString("img_url");
		this.position = json.optInt("position");
		this.minLevel = json.getInt("min_level");
		this.maxLevel = json.getInt("max_level");
		this.price = json.optInt("price", 0);
		this.released = json.getInt("released") == 1;
		
		// items arrives as a string holding a JSON array, not as an inline array.
		JSONArray items = new JSONArray(json.getString("items"));
		
		this.items = new SparseArray(items.length());
		// A repeated item id keeps the later item.
		for(int i=0; i < items.length(); i++){
			CollectionItem item = new CollectionItem((JSONObject)items.get(i));
			this.items.put(item.id, item);
		}
	}
	
	/**
	 * Leaves id, imgUrl, claimedCount and usageCount unchanged. items then refers to the same
	 * SparseArray as the source.
	 */
	public void copyFrom(Collection collection){
		this.name = collection.name;
		// reward is shared by reference, not copied.
		this.reward = collection.reward;
		this.price = collection.price;
		this.position = collection.position;
		this.minLevel = collection.minLevel;
		this.maxLevel = collection.maxLevel;
		this.items = collection.items;
		this.released = collection.released;
	}
	public Bitmap getImage() {
		return image;
	}
	
}
