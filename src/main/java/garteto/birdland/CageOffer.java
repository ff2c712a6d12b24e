/*
 * Holds one cage purchase offer read from JSON: the level it needs, its price, and a currency code
 * set by setType. It keeps the GameSettings that built it.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

public class CageOffer {

	public int level;
	public int index;
	public int price;
	final GameSettings owner;
	private int type;
	
	public CageOffer(GameSettings gameSettings, JSONObject cageItem) throws JSONException {
		this.owner = gameSettings;
		type = 1;
		// A missing level, price or type key throws JSONException out of the constructor.
		this.level = cageItem.getInt("level");
	    this.price = cageItem.getInt("price");
	    setType(cageItem.getString("type"));
	}

	/**
	 * "coin" maps to 1, and every other string maps to 2. A null string throws
	 * NullPointerException.
	 */
	public void setType(String typeName) {
		if(typeName.equals("coin")) {
			type = 1;
		}
		else type = 2;
		
	}
	
	public int getType() {
		return this.type;
	}

}
