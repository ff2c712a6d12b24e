/*
 * Reads a combination's id, title and items, building one RouletteReward per entry of the items
 * array, in order.
 */
package garteto.birdland;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A winning set of roulette goods and its prize: title "item", "bird" or another prize name.
 */
public class RouletteCombination {
	public int combinationId;
	public String title;
	/**
	 * Raw list of RouletteReward. It is empty, not null, when the array has no entries.
	 */
	public ArrayList items = new ArrayList();

	public RouletteCombination(JSONObject json) throws JSONException {
		combinationId = json.getInt("id");
		title = json.getString("title");
		JSONArray list = json.getJSONArray("items");
		for (int i = 0; i < list.length(); i++) {
			items.add(new RouletteReward(list.getJSONObject(i)));
		}
	}
}
