/*
 * Built either from a server JSON record or from stored column values. updateFrom copies another
 * record's contents but keeps this one's userItemId and synched flag.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A roulette good the player holds: what it is (type, goodId), its weight on the wheel and how
 * many the player has collected (table roulette_good).
 */
public class OwnedItem {
	public int userItemId;
	public int goodId;
	public int probability;
	public int count;
	public String type;
	/**
	 * The JSON constructor leaves this false, and only the column constructor sets it.
	 */
	public boolean synched;

	public OwnedItem(JSONObject json) throws JSONException {
		userItemId = json.getInt("id");
		goodId = json.getInt("good_id");
		type = json.getString("type");
		probability = json.getInt("probability");
		// count defaults to 0 when absent. The other keys are required and throw JSONException
		// when missing.
		count = json.optInt("count", 0);
	}

	public OwnedItem(int userItemId, int goodId, String type, int probability, int count, boolean synched) {
		this.userItemId = userItemId;
		this.goodId = goodId;
		this.type = type;
		this.probability = probability;
		this.count = count;
		this.synched = synched;
	}

	public void updateFrom(OwnedItem other) {
		goodId = other.goodId;
		type = other.type;
		probability = other.probability;
		count = other.count;
	}
}
