/*
 * Holds a social profile parsed from either of two JSON shapes. Its cages are loaded separately by
 * loadCages, which must run before findCage can search them.
 */
package garteto.birdland;

import com.taldetor.android.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialUser {
	public String userId;
	/** userId under the names the cooldowns and the cages dialog (petId) read. */
	public String id, petId;
	public String lastName;
	public String pictureUrl;
	public String name;
	public int level;
	public int experience;
	public ArrayList<Cage> cages;
	public boolean loaded = false;

	public SocialUser() {

	}

	public SocialUser(final JSONObject json) {
		try {
			// Picks the shape by the presence of first_name: that shape carries uid, last name and
			// picture, while the other uses user_id and name.
			if (json.has("first_name")) {
				this.userId = json.getString("uid");
				this.name = json.getString("first_name");
				this.lastName = json.getString("last_name");
				this.pictureUrl = json.getString("pic_square");
			} else {
				this.userId = json.getString("user_id");
				this.name = json.getString("name");
				this.lastName = "";
			}

			this.experience = json.getInt("experience");
			this.level = json.getInt("level");
		} catch (JSONException e) {
			DebugLog.error("", e);
		}
		// Runs after the try block, so id and petId are assigned even when parsing failed,
		// possibly as null.
		this.id = this.petId = this.userId;
	}

	public void loadCages(final JSONObject cagesJson) throws JSONException {
		this.cages = new ArrayList<Cage>();
		// The array must be non-empty, since the first cage is read after the loop.
		JSONArray cagesArray = cagesJson.getJSONArray("cages");
		for (int i = 0; i < cagesArray.length(); ++i) {
			JSONObject item = cagesArray.getJSONObject(i);
			Cage cage = new Cage(item, i);
			this.cages.add(cage);
		}
		// the first cage also receives the full cage data
		Cage cage = this.cages.get(0);
		cage.parseFull(cagesJson);
	}

	/**
	 * Linear search by user cage id. It returns null when nothing matches, and it needs cages to
	 * be loaded and userCageId to be non-null.
	 */
	public Cage findCage(final String userCageId) {
		for (int i = 0; i < this.cages.size(); ++i) {
			Cage cage = this.cages.get(i);
			if (userCageId.equals(cage.userCageId)) {
				return cage;
			}
		}
		return null;
	}
}
