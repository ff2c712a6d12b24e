/*
 * Pairs a record id with the unlocked object's id. The JSON constructor reads type, id and good_id
 * and hands them to the plain constructor.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A good the player has unlocked: type "fish", "item" or "theme" and the good's id (table
 * unlocked_good).
 */
public class PurchaseEntry {
	public int recordId;
	public int objectId;
	public String type;

	public PurchaseEntry(JSONObject json) throws JSONException {
		// The JSON id becomes recordId and good_id becomes objectId.
		this(json.getString("type"), json.getInt("id"), json.getInt("good_id"));
	}

	public PurchaseEntry(String type, int recordId, int objectId) {
		this.type = type;
		this.recordId = recordId;
		this.objectId = objectId;
	}
}
