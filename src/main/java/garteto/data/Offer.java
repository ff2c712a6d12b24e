/*
 * Plain data holder built from one offer's JSON object.
 */
package garteto.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cross-promotion offer: another app to install (packageName, at url), with a picture and a
 * reward once it has been launched targetCount times.
 */
public class Offer {
	public int id;
	public String title;
	public String message;
	public String pictureUrl;
	public String packageName;
	public int targetCount;
	public String url;

	public Offer(JSONObject json) throws JSONException {
		// id, title, picture_url and package_name are required and throw JSONException when
		// missing; message and url default to empty strings and target_count to 1.
		id = json.getInt("id");
		title = json.getString("title");
		message = json.optString("message");
		pictureUrl = json.getString("picture_url");
		packageName = json.getString("package_name");
		targetCount = json.optInt("target_count", 1);
		url = json.optString("url");
	}
}
