/*
 * Reads the good's id, which must be present, and its count, which defaults to 0.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A roulette good that a combination uses up: its id in roulette_good and how many.
 */
public class RouletteReward {
	public int userItemId;
	public int count;

	public RouletteReward(JSONObject json) throws JSONException {
		userItemId = json.getInt("id");
		count = json.optInt("count", 0);
	}
}
