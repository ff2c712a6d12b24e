/*
 * Reads one gift record from a JSON object.
 */
package garteto.birdland;

import org.json.JSONObject;

public class Gift {
	public int giftId;
	public int goodId;
	public int claimTime;
	public int expireTime;
	public String type;
	public String senderId;
	public String senderName = "";
	public String message = ""; 
	
	public Gift(JSONObject gift) {
		// A missing or mistyped key stops parsing at that point, leaving that field and later ones
		// at their defaults: zero, null, or empty for the sender name and message.
		try {
			giftId = gift.getInt("id");
			goodId = gift.getInt("good_id");
			type = gift.getString("type");
			claimTime = gift.getInt("claim_time");
			expireTime = gift.getInt("expire_time");
			senderId = gift.getString("sender_id");
			
			message = gift.optString("message", "");
			
			if (message == null) {
				message = "";
			}
			
			if (gift.getString("sender_name") != null) {
				senderName = gift.getString("sender_name");
			}
		}
		catch (Exception e) {}
	}
}
