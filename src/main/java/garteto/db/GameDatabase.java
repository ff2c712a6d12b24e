/*
 * Wraps one SQLiteDatabase held by a process-wide instance: init opens it through
 * GameDatabaseHelper, and every load and save below then runs directly on that handle.
 * Collections, items, goods, purchases and goals are written with REPLACE on their _id. The
 * cooldown tables are written with an update-then-insert keyed by an owner id. The one-row
 * wallpaper table is written by updating every row. List loaders return null, not an empty
 * collection, when their table has no rows; getGoals is the exception and returns an empty list.
 */
package garteto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.taldetor.android.DebugLog;

import java.util.ArrayList;

import garteto.birdland.BasketRecord;
import garteto.model.Collection;
import garteto.birdland.CollectionItem;
import garteto.birdland.DailyRecord;
import garteto.birdland.GiftRecord;
import garteto.birdland.Goal;
import garteto.birdland.OwnedItem;
import garteto.birdland.PrizeClaim;
import garteto.birdland.PurchaseEntry;

import org.json.JSONException;

/**
 * The game's local database ("data", schema in GameDatabaseHelper): collections and their items,
 * goals, roulette goods, unlocked goods, the per-owner cooldowns of a friend's cage, and the
 * flags the live wallpaper reads.
 */
public class GameDatabase {
	static final int DATABASE_VERSION = 15;
	private static GameDatabase instance;
	private GameDatabaseHelper helper;
	private SQLiteDatabase db;

	/**
	 * Returns the shared instance without opening it, so init must have run first: every query
	 * below uses db, which stays null until then.
	 */
	public static GameDatabase getInstance() {
		if (instance == null) {
			instance = new GameDatabase();
		}
		return instance;
	}

	/** Opens the database; a failure leaves it closed (isValid() false). */
	public void init(Context context) {
		try {
			helper = new GameDatabaseHelper(context);
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			DebugLog.error("cannot open database", e);
			// Any failure, including one from the helper's constructor, leaves db null so callers
			// can test isValid before querying.
			db = null;
		}
	}

	public void close() {
		if (helper != null) {
			helper.close();
		}
		// Dropping the handle makes isValid false even when the helper never opened one.
		db = null;
	}

	public boolean isValid() {
		return db != null && db.isOpen();
	}

	/**
	 * With CONFLICT_REPLACE a row that clashes on its key is deleted and the new one inserted, so
	 * columns not put in values fall back to their defaults instead of keeping the old contents.
	 */
	private void replace(String table, ContentValues values) {
		db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Selects every column of the matching rows in no requested order; an empty argument list is
	 * passed as null, which query takes as no bound arguments.
	 */
	private Cursor rows(String table, String where, String... args) {
		return db.query(table, null, where, args.length == 0 ? null : args, null, null, null);
	}

	// ----- collections -----

	/** Stored collections with their items, by id; null when none. */
	public SparseArray getCollections() {
		Cursor cursor = rows("collection", null);
		try {
			// An empty table gives null rather than an empty array, so callers must check for
			// null.
			if (!cursor.moveToFirst()) return null;
			SparseArray collections = new SparseArray(cursor.getCount());
			while (!cursor.isAfterLast()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				try {
					// Each collection gets its own item cursor, which the two-cursor Collection
					// constructor closes after reading; a collection whose stored reward fails to
					// parse is logged and left out of the result.
					collections.put(id, new Collection(cursor, rows("collection_item", "collection_id = ?", String.valueOf(id))));
				} catch (JSONException e) {
					DebugLog.error("bad stored collection " + id, e);
				}
				cursor.moveToNext();
			}
			return collections;
		} finally {
			cursor.close();
		}
	}

	/** The stored items of a collection, by id; null when none. */
	public SparseArray getCollectionItems(int collectionId) {
		Cursor cursor = rows("collection_item", "collection_id = ?", String.valueOf(collectionId));
		try {
			if (!cursor.moveToFirst()) return null;
			SparseArray items = new SparseArray(cursor.getCount());
			while (!cursor.isAfterLast()) {
				CollectionItem item = new CollectionItem(cursor);
				// Keyed by the item's id, so a repeated id keeps the row read last.
				items.put(item.id, item);
				cursor.moveToNext();
			}
			return items;
		} finally {
			cursor.close();
		}
	}

	/** Stored "released" is 0 for a released collection or item, as the Cursor constructors read it. */
	public void saveCollection(Collection c) {
		ContentValues v = new ContentValues();
		v.put("_id", c.id);
		v.put("name", c.name);
		v.put("price", c.price);
		// The reward is stored as reward.toString(), which the Cursor constructors parse back as a
		// JSON object, except for collection 10, whose reward they take from the config.
		v.put("reward", c.reward.toString());
		v.put("img_url", c.imgUrl);
		v.put("released", c.released ? 0 : 1);
		v.put("claimed_count", c.claimedCount);
		v.put("position", c.position);
		v.put("min_level", c.minLevel);
		v.put("max_level", c.maxLevel);
		// usageCount, available and items are not stored here; items are written one at a time
		// with saveCollectionItem.
		replace("collection", v);
	}

	public void saveCollectionItem(CollectionItem item) {
		ContentValues v = new ContentValues();
		v.put("_id", item.id);
		v.put("name", item.name);
		v.put("price", item.price);
		v.put("collection_id", item.collectionId);
		v.put("img_url", item.imgUrl);
		v.put("released", item.released ? 0 : 1);
		v.put("count", item.count);
		v.put("max_count", item.maxCount);
		v.put("position", item.position);
		v.put("probability", item.probability);
		replace("collection_item", v);
	}

	public void clearCollections() {
		// Both tables are emptied outright with no filter, items first; nothing is dropped or
		// recreated.
		db.delete("collection_item", null, null);
		db.delete("collection", null, null);
	}

	// ----- roulette goods and unlocked goods -----

	/** Roulette goods by their id; null when none. */
	public SparseArray loadItems() throws JSONException {
		Cursor c = rows("roulette_good", null);
		try {
			if (!c.moveToFirst()) return null;
			SparseArray items = new SparseArray(c.getCount());
			while (!c.isAfterLast()) {
				// synched is stored as 1 or 0 and only 1 reads back as true; the result is keyed
				// by the row _id, which is the item's userItemId.
				OwnedItem item = new OwnedItem(c.getInt(c.getColumnIndex("_id")), c.getInt(c.getColumnIndex("good_id")),
						c.getString(c.getColumnIndex("type")), c.getInt(c.getColumnIndex("probability")),
						c.getInt(c.getColumnIndex("count")), c.getInt(c.getColumnIndex("synched")) == 1);
				items.put(item.userItemId, item);
				c.moveToNext();
			}
			return items;
		} finally {
			c.close();
		}
	}

	public void saveItem(OwnedItem item) {
		ContentValues v = new ContentValues();
		v.put("_id", item.userItemId);
		v.put("good_id", item.goodId);
		v.put("type", item.type);
		v.put("probability", item.probability);
		v.put("count", item.count);
		v.put("synched", item.synched ? 1 : 0);
		replace("roulette_good", v);
	}

	/** Unlocked goods; null when none. */
	public ArrayList loadPurchases() throws JSONException {
		Cursor c = rows("unlocked_good", null);
		try {
			if (!c.moveToFirst()) return null;
			ArrayList list = new ArrayList();
			while (!c.isAfterLast()) {
				list.add(new PurchaseEntry(c.getString(c.getColumnIndex("type")), c.getInt(c.getColumnIndex("_id")),
						c.getInt(c.getColumnIndex("good_id"))));
				c.moveToNext();
			}
			return list;
		} finally {
			c.close();
		}
	}

	public void savePurchase(PurchaseEntry entry) {
		ContentValues v = new ContentValues();
		// recordId becomes the row key, so saving the same record again replaces its good_id and
		// type.
		v.put("_id", entry.recordId);
		v.put("good_id", entry.objectId);
		v.put("type", entry.type);
		replace("unlocked_good", v);
	}

	// ----- cooldowns in a friend's cage, per owner; null when the player never took there -----

	private long lastTime(String table, String ownerColumn, String timeColumn, String ownerId) {
		// Gives the time of the first row for the owner, or -1 when there is none; callers map any
		// negative result to null, so a stored negative time would also read as no record.
		Cursor c = rows(table, ownerColumn + " = ?", ownerId);
		try {
			return c.moveToFirst() ? c.getLong(c.getColumnIndex(timeColumn)) : -1;
		} finally {
			c.close();
		}
	}

	private void saveTime(String table, String ownerColumn, String timeColumn, String ownerId, long time) {
		ContentValues v = new ContentValues();
		v.put(ownerColumn, ownerId);
		v.put(timeColumn, time);
		// Updates the owner's rows in place and inserts only when none matched, so each owner
		// keeps a single row although the match is on the owner column, not _id.
		if (db.update(table, v, ownerColumn + " = ?", new String[] { ownerId }) == 0) {
			db.insert(table, null, v);
		}
	}

	public DailyRecord getDailyRecord(String ownerId) {
		long t = lastTime("christmas_toy", "bag_owner_id", "date_taken", ownerId);
		return t < 0 ? null : new DailyRecord(ownerId, t);
	}

	public void save(DailyRecord r) {
		saveTime("christmas_toy", "bag_owner_id", "date_taken", r.ownerId, r.lastTime);
	}

	public PrizeClaim getClaim(String ownerId) {
		long t = lastTime("taken_candy", "vase_owner_id", "date_taken", ownerId);
		return t < 0 ? null : new PrizeClaim(ownerId, t);
	}

	public void saveClaim(PrizeClaim r) {
		saveTime("taken_candy", "vase_owner_id", "date_taken", r.ownerId, r.time);
	}

	public GiftRecord getGiftRecord(String ownerId) {
		long t = lastTime("sent_gift", "receiver_id", "date_sent", ownerId);
		return t < 0 ? null : new GiftRecord(ownerId, t);
	}

	public void save(GiftRecord r) {
		saveTime("sent_gift", "receiver_id", "date_sent", r.ownerId, r.lastTime);
	}

	public BasketRecord getBasketRecord(String ownerId) {
		long t = lastTime("sent_easter_eggs", "receiver_id", "date_sent", ownerId);
		return t < 0 ? null : new BasketRecord(ownerId, t);
	}

	public void save(BasketRecord r) {
		saveTime("sent_easter_eggs", "receiver_id", "date_sent", r.ownerId, r.lastTime);
	}

	// ----- goals -----

	public ArrayList getGoals() {
		// A table with no rows gives an empty list here; rows that fail to parse are logged and
		// skipped.
		ArrayList goals = new ArrayList();
		Cursor c = rows("goals", null);
		try {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				try {
					goals.add(new Goal(c));
				} catch (JSONException e) {
					DebugLog.error("bad stored goal", e);
				}
			}
		} finally {
			c.close();
		}
		return goals;
	}

	public void saveGoal(Goal g) {
		ContentValues v = new ContentValues();
		v.put("_id", g.goalId);
		v.put("title", g.title);
		v.put("description", g.description);
		v.put("value", g.value);
		v.put("count", g.count);
		v.put("type", g.goalType);
		v.put("reward", g.reward.toString());
		v.put("img_url", g.imgUrl);
		v.put("max_level", g.maxLevel);
		v.put("position", g.position);
		v.put("min_level", g.minLevel);
		v.put("cage", g.cage);
		v.put("hint", g.hint);
		// released is stored inverted, as for collections: true becomes 0.
		v.put("released", g.released ? 0 : 1);
		v.put("statistics", g.statistics);
		v.put("cur_count", g.curCount);
		v.put("status", g.status);
		replace("goals", v);
	}

	// ----- live wallpaper: one row (ischanged, iswallpaperset) -----

	private int wallpaperFlag(String column) {
		// Reads the first row only; before any write the table is empty and both flags read as 0.
		Cursor c = rows("wallpaper", null);
		try {
			return c.moveToFirst() ? c.getInt(c.getColumnIndex(column)) : 0;
		} finally {
			c.close();
		}
	}

	private void setWallpaperFlag(String column, int value) {
		ContentValues v = new ContentValues();
		v.put(column, value);
		// With no where clause the update touches every row, and the insert happens only on an
		// empty table, so after the first write the table keeps one row and the column not set is
		// left to the schema.
		if (db.update("wallpaper", v, null, null) == 0) {
			db.insert("wallpaper", null, v);
		}
	}

	/** 1 while the live wallpaper is set, 0 when not. */
	public void setVersion(int v) {
		setWallpaperFlag("iswallpaperset", v);
	}

	public boolean isActive() {
		// Only a stored 1 counts as set; any other value reads as false.
		return wallpaperFlag("iswallpaperset") == 1;
	}

	/** 1 when the game saved a new tank for the wallpaper. */
	public void setState(int v) {
		setWallpaperFlag("ischanged", v);
	}

	/** Whether the tank changed since the wallpaper last loaded it; clears the mark. */
	public boolean needsReset() {
		// Reads and clears in two separate statements, so only the first call after the mark was
		// set sees it: after setState(1) the first call returns true and the next false.
		boolean changed = needsUpdate();
		if (changed) setState(0);
		return changed;
	}

	public boolean needsUpdate() {
		return wallpaperFlag("ischanged") == 1;
	}
}
