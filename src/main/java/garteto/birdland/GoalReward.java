/*
 * Reads one goal's reward JSON into currency amounts and item or bird ids. It keeps the owning
 * Goal and the raw object.
 */
package garteto.birdland;

import org.json.JSONObject;

public class GoalReward {
	public int coin = 0;
	public int feather = 0;
	public int exp = 0;
	public String item;
	public String bird;
	public String unlockBird;
	public String unlockItem;
	JSONObject json;

	/**
	 * Missing numeric keys become 0 and missing string keys become empty through the opt calls.
	 * The source JSON is kept so toString returns it as given.
	 */
	public GoalReward(Goal goal, JSONObject reward) {
		this.goal = goal;
		
		coin = reward.optInt("Coin");
		feather = reward.optInt("Feather");
		exp = reward.optInt("Exp");
		
		bird = reward.optString("Bird");
		item = reward.optString("Item");
		
		unlockBird = reward.optString("UnlockBird");
		unlockItem = reward.optString("UnlockItem");
		
		json = reward;
	}
	
	/**
	 * Assigned in the constructor, so final holds even though it is declared after the
	 * constructor.
	 */
	final Goal goal;

	@Override
	public String toString() {
		return json.toString();
	}
}
