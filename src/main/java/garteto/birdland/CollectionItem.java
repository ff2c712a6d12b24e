/*
 * Describes one entry of a collection, filled either from a database cursor row or from a JSON
 * object. copyFrom refreshes an existing entry's catalogue fields from another instance. Neither
 * constructor reads weight or hidden, so they keep their defaults of 1 and false.
 */
package garteto.birdland;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionItem {
	public int id;
	public String name;
	public String imgUrl;
	public int collectionId;
	public int price;
	public int position;
	public int probability;
	public int count = 0;
	public int maxCount = 0;
	public int weight = 1;
	public boolean hidden = false;
	public boolean released;
		
	public CollectionItem(Cursor cursor){
		this.id = cursor.getInt(cursor.getColumnIndex("_id"));
		this.name = cursor.getString(cursor.getColumnIndex("name"));
		this.imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
		this.collectionId = cursor.getInt(cursor.getColumnIndex("collection_id"));
		this.price = cursor.getInt(cursor.getColumnIndex("price"));
		this.position = cursor.getInt(cursor.getColumnIndex("position"));
		this.probability = cursor.getInt(cursor.getColumnIndex("probability"));
		this.count = cursor.getInt(cursor.getColumnIndex("count"));
		this.maxCount = cursor.getInt(cursor.getColumnIndex("max_count"));
		this.released = cursor.getInt(cursor.getColumnIndex("released")) == 0;
	}
		
	/**
	 * Required keys throw JSONException when absent; img_url, price and max_count fall back to an
	 * empty string, 0 and 0.
	 */
	public CollectionItem(JSONObject json) throws JSONException{
		this.id = json.getInt("id");
		this.name = json.getString("name");
		this.imgUrl = json.optString("img_url");
		this.collectionId = json.getInt("collection_id");
		this.price = json.optInt("price");
		this.position = json.getInt("position");
		this.probability = json.getInt("probability");
		this.count = json.getInt("count");
		this.maxCount = json.optInt("max_count", 0);
		this.released = json.getInt("released") == 1;
	}
	
	/**
	 * Leaves id, imgUrl, count, weight and hidden untouched, so the receiver keeps its own count
	 * across the refresh.
	 */
	public void copyFrom(CollectionItem item){
		this.name = item.name;
		this.price = item.price;
		this.collectionId = item.collectionId;
		this.position = item.position;
		this.probability = item.probability;
		this.maxCount = item.maxCount;
		this.released = item.released;
	}
}
