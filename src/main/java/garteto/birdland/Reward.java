/*
 * Reads a reward's coin, experience, bird, item, theme and unlock fields from JSON, with missing
 * numbers becoming 0 and missing strings empty, and keeps the source object to return its text
 * from toString.
 */
package garteto.birdland;

import org.json.JSONObject;

public class Reward {		
	public int coin = 0;
	public int exp = 0;
	public String bird;
	public String theme;	
	public String item;
	public String unlockBird;
	public String unlockItem;
	
	JSONObject json;
	
	public Reward(JSONObject source) {
		this.coin = source.optInt("Coin");
		this.exp = source.optInt("Exp");
		this.bird = source.optString("Bird", "");
		this.item = source.optString("Item", "");
		this.theme = source.optString("Theme", "");
		this.unlockBird = source.optString("UnlockBird", "");
		this.unlockItem = source.optString("UnlockItem", "");
		this.json = source;
	}
	
	@Override
	public String toString() {
		return this.json.toString();
	}
}
