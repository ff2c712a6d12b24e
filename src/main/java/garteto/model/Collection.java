package garteto.model;

import android.database.Cursor;

import garteto.birdland.Collection2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A collection as AdManager keeps it: Collection2, built from the server's JSON or from the
 * database.
 */
public class Collection extends Collection2 {

	public Collection(JSONObject json) throws JSONException {
		super(json);
	}

	public Collection(Cursor cursor, Cursor items) throws JSONException {
		super(cursor, items);
	}
}
