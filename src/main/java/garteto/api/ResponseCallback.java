/*
 * Callback contract for a FishApi request: onSuccess receives the parsed JSON reply, and onError
 * receives the raw body and the failure.
 */
package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one FishApi request. Both methods are called on the ApiThread worker; callers
 * post their UI and GL work themselves.
 */
public interface ResponseCallback {
	void onSuccess(JSONObject json) throws JSONException;

	void onError(String responseBody, Exception e);
}
