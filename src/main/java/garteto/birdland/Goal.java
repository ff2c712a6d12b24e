/*
 * Holds one goal with its reward, level range and progress counters, filled from either a database
 * cursor row or a JSON object. formatDescription fills a format string with the goal's count, a
 * name derived from value, and its cage. For three goal types, setImage can trigger loadImage.
 * loadImage finds the matching shop item, fetches its image through the download cache and posts
 * the decoded bitmap to the UI thread through BitmapUpdater, where applyImage stores it.
 */
package garteto.birdland;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.download.CacheDownloader;
import garteto.data.GameSession;
import garteto.data.ShopManager;
import garteto.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Goal {
	public String title;
	public String description;
	public String statistics;
	public String hint;
	public String imgUrl;
	public int goalType;
	private Bitmap image;
	public GoalReward reward;
	public int minLevel;
	public int maxLevel;
	public int value;
	public int count;
	public int curCount = 0;
	public int extra = 0;
	public int cage;
	public boolean released;
	public boolean hidden = false;
	public int position;
	public int status = 0;
	public long goalId;
	
	// looks the item up among fishes, then creatures, and loads its cached shop image
	public void loadImage(int specie) {
		// Each miss resets item to null, so item is non-null after a loop only when a species
		// matched; creatures is searched only if fishes had no match.
		ParrotItem item = null;
		
		for (int i = 0; i < ShopManager.getInstance().fishes.size(); ++i) {
			item = (ParrotItem) ShopManager.getInstance().fishes.get(i);
			
			if (item.getSpecie() == specie) {
				break;
			}
			
			item = null;
		}
		
		if (item == null) {
			for (int i = 0; i < ShopManager.getInstance().creatures.size(); ++i) {
				// creatures also holds the producer items, which are no fish
				if (!(ShopManager.getInstance().creatures.get(i) instanceof ParrotItem))
					continue;
				item = (ParrotItem) ShopManager.getInstance().creatures.get(i);
				
				if (item.getSpecie() == specie) {
					break;
				}
				
				item = null;
			}
		}
		
		// Any failure in lookup, download, opening or decoding is printed and leaves the current
		// image as it was.
		try {
			// The cache file is named by the hash of the image URL, under the shop cache
			// directory.
			String path = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/" + ToastUtil.hash(item.getImageUrl());
			File file = CacheDownloader.getOrDownloadFile(item.getImageUrl(), path, null);
			FileInputStream in = new FileInputStream(file);
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// The bitmap is stored on the UI thread rather than on the calling thread.
			BirdGame.getInstance().activity.runOnUiThread(new BitmapUpdater(this, bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void applyImage(Bitmap bitmap) {
		image = bitmap;
	}
	
	public Bitmap getImage() {
		return image;
	}
	/**
	 * Stores the given image first. Once the shop is loaded and the type is 10, 6 or 26, it then
	 * looks up the species held in value, and a successful load replaces the image on the UI
	 * thread.
	 */
	public void setImage(Bitmap image) {
		this.image = image;
		
		if (ShopManager.loaded && (goalType == 10 || goalType == 6 || goalType == 26)) {
			loadImage(value);
		}
	}
	
	public Goal(Cursor cursor) throws JSONException {
		goalId = cursor.getLong(cursor.getColumnIndex("_id"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		description = cursor.getString(cursor.getColumnIndex("description"));
		value = cursor.getInt(cursor.getColumnIndex("value"));
		count = cursor.getInt(cursor.getColumnIndex("count"));
		goalType = cursor.getInt(cursor.getColumnIndex("type"));
		// The reward column holds JSON text; invalid text throws JSONException out of the
		// constructor.
		reward = new GoalReward(this, new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
		imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
		maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
		position = cursor.getInt(cursor.getColumnIndex("position"));
		minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
		cage = cursor.getInt(cursor.getColumnIndex("cage"));
		hint = cursor.getString(cursor.getColumnIndex("hint"));
		released = cursor.getInt(cursor.getColumnIndex("released")) == 0;
		statistics = cursor.getString(cursor.getColumnIndex("statistics"));
		curCount = cursor.getInt(cursor.getColumnIndex("cur_count"));
		status = cursor.getInt(cursor.getColumnIndex("status"));
	}
	
	/**
	 * goal_id, title, goal_type, reward and released are required keys; the others fall back to
	 * optString/optInt defaults (empty string or 0). curCount stays 0 and status is set to 0.
	 */
	public Goal(JSONObject goal) throws JSONException {
		goalId = goal.getLong("goal_id");
		title = goal.getString("title");
		description = goal.optString("description");
		value = goal.optInt("value");
		count = goal.optInt("count");
		goalType = goal.getInt("goal_type");
		reward = new GoalReward(this, new JSONObject(goal.getString("reward")));
		imgUrl = goal.optString("img_url");
		maxLevel = goal.optInt("max_level");
		position = goal.optInt("position");
		minLevel = goal.optInt("min_level");
		cage = goal.optInt("cage");
		hint = goal.optString("hint");
		released = goal.getInt("released") == 1;
		statistics = goal.optString("statistics");
		status = 0;
	}
	
	public Goal() {}
	
	/**
	 * Checks run in order. Type 9 uses only value. Otherwise a zero value uses count, plus cage
	 * when cage is set. Then types 1, 2, 4, 6, 10 and 26 add a name looked up from value. For
	 * example, type 1 with value 5, count 3 and cage 0 formats text with 3 and the name of fish
	 * "5". Other types return null.
	 */
	public String formatDescription(String text) {
		if (goalType == 9) {
			return String.format(text, value);
		}
		else if (value == 0 && cage == 0) {
			return String.format(text, count);
		}
		else if (value == 0 && cage != 0) {
			return String.format(text, count, cage);
		}
		else if (goalType == 1) {
			if (cage == 0) {
				return String.format(text, count, ShopManager.getInstance().findFish(String.valueOf(value)).getName());
			}
			else {
				return String.format(text, count, ShopManager.getInstance().findFish(String.valueOf(value)).getName(), cage);
			}
		}
		else if (goalType == 10) {
			if (cage == 0) {
				return String.format(text, count, GameSession.getInstance().gameData.settings.speciesNames.get(value));
			}
			else {
				return String.format(text, count, GameSession.getInstance().gameData.settings.speciesNames.get(value), cage);
			}
		}
		else if (goalType == 2) {
			if (cage == 0) {
				return String.format(text, count, ShopManager.getInstance().findItem(String.valueOf(value)).getName());
			}
			else {
				return String.format(text, count, ShopManager.getInstance().findItem(String.valueOf(value)).getName(), cage);
			}
		}
		else if (goalType == 6) {
			if (cage == 0) {
				return String.format(text, count, GameSession.getInstance().gameData.settings.speciesNames.get(value));
			}
			return String.format(text, count, GameSession.getInstance().gameData.settings.speciesNames.get(value));
		}
		else if (goalType == 4) {
			return String.format(text, count, ShopManager.getInstance().findItem(String.valueOf(value)).getName());
		}
		else if (goalType == 26) {
			if (cage == 0) {
				return String.format(text, count, GameSession.getInstance().gameData.settings.speciesNames.get(value));
			}
			else {
				return String.format(text, count, GameSession.getInstance().gameData.settings.speciesNames.get(value), cage);
			}
		}
		
		return null;
	}
	
	/**
	 * Copies the descriptive and level fields and shares the same reward object; goalId, value,
	 * count, cage, progress, status and image keep this goal's values.
	 */
	public void copyFrom(Goal sourceGoal) {
		title = sourceGoal.title;
		description = sourceGoal.description;
		goalType = sourceGoal.goalType;
		reward = sourceGoal.reward;
		maxLevel = sourceGoal.maxLevel;
		position = sourceGoal.position;
		minLevel = sourceGoal.minLevel;
		hint = sourceGoal.hint;
		released = sourceGoal.released;
		statistics = sourceGoal.statistics;
	}
}
