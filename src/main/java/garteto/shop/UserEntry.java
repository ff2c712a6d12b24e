/*
 * One search result parsed from JSON fields user_id, level and name; a missing key or wrong type
 * throws JSONException.
 */
package garteto.shop;

import org.json.JSONException;
import org.json.JSONObject;

class UserEntry

{
	final FriendsDialog owner;
	public int level;
	public String name;
	public String userId;
	
	public UserEntry(FriendsDialog owner, JSONObject json)
	  throws JSONException
	{
		super();
		this.owner = owner;
		
		this.userId = json.getString("user_id");
		this.level = json.getInt("level");
		this.name = json.getString("name");
	}
}
