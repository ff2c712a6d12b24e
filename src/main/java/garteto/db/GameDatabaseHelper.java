/*
 * Creates and migrates the game's local SQLite file, named "data", which holds eleven tables:
 * goals, wallpaper, collections and their items, notifications, sent gifts and eggs, unlocked and
 * roulette goods, and taken candy and toy records. SQLiteOpenHelper calls onCreate when the file
 * has no stored version and onUpgrade when the stored version is below
 * GameDatabase.DATABASE_VERSION. It runs both inside a transaction that it commits only on
 * success. onUpgrade chooses one branch from the stored version alone. That branch drops its
 * listed tables and recreates them empty with onCreate's definitions, leaving the other tables and
 * their rows as they were.
 */
package garteto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldetor.android.DebugLog;

import garteto.data.GamePrefs;

/**
 * Package-private, so only classes in garteto.db can construct it; it holds no fields, and all its
 * state lives in the database file and in the GamePrefs flag it clears.
 */
class GameDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Raising GameDatabase.DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade the next time an
	 * existing file is opened. Setting it below the stored version makes the default onDowngrade
	 * throw, so the database fails to open.
	 */
	GameDatabaseHelper(Context context) {
		// The null cursor factory gives default cursors; nothing is opened here, and the file is
		// created or migrated only on the first getReadableDatabase or getWritableDatabase call.
		super(context, "data", null, GameDatabase.DATABASE_VERSION);
	}

	/**
	 * Runs once for a file with no stored version, inside the helper's transaction, so a failing
	 * statement leaves no half-built schema and the next open retries. Columns declared integer
	 * primary key alias SQLite's rowid and get a value assigned when inserted as null. Not-null
	 * columns without a default, such as goals count, type, reward, max_level, position and
	 * min_level, make any insert that omits them fail. synched defaults to 0 in goals, collection,
	 * collection_item and roulette_good, and goals cur_count also starts at 0.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		//----------- Table Creates -------------//

		db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
		// wallpaper has no primary key or other constraint, so SQLite accepts any number of rows,
		// duplicates included.
		db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
		// reward, min_level and max_level must be supplied on insert; claimed_count and synched
		// become 0 when omitted.
		db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
		// collection_item points at a collection only through collection_id; no foreign key is
		// declared, so SQLite neither checks that the id exists nor removes items with their
		// collection. count and synched default to 0.
		db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
		// notification has no constraints beyond its rowid key, so the same name may appear in
		// several rows.
		db.execSQL("create table notification (_id integer primary key, name text, message text);");
		// _id is the key here, so the same receiver_id can appear in many rows, unlike
		// sent_easter_eggs below.
		db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
		// receiver_id is the primary key, so there is at most one row per receiver; a second plain
		// insert for the same receiver violates the constraint instead of adding a row.
		db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
		// good_id is not unique, so the same good_id and type pair can be stored more than once.
		db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
		// probability and count have no defaults and are null when an insert omits them; synched
		// starts at 0.
		db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
		// Keyed by vase_owner_id, so there is at most one row per owner, with date_taken stored as
		// an integer.
		db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
		// Same shape as taken_candy, keyed by bag_owner_id, so each owner has at most one row.
		db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");

	}

	/**
	 * The branches are alternatives, not steps: a file at version 4 runs only the version-4
	 * branch, whatever newVersion is. Each branch by itself therefore decides which tables end up
	 * rebuilt. newVersion appears only in the log. A table left out of a branch keeps both its
	 * rows and the schema it had at that old version. Because the work runs in the helper's
	 * transaction, an exception from any execSQL rolls back every drop, and the stored version
	 * stays at oldVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logged on every upgrade before any branch runs; the number of tables actually dropped
		// depends on the branch, from one for version 14 to all eleven for version 1 and the final
		// else.
		DebugLog.log("Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		
		// Version 1 rebuilds all eleven tables, the same set onCreate makes, and then reaches the
		// check at the end, which clears the roulette flag because 1 is at most 9.
		if (oldVersion == 1) {
			// IF EXISTS lets each drop succeed whether or not the table existed at the old
			// version; the drop must come first because a plain create table fails on a table that
			// is already there.
			db.execSQL("DROP TABLE IF EXISTS wallpaper");
			db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
			
			// goals is rebuilt only for versions 1 through 3 and the final else; from version 4 on
			// its rows survive the upgrade.
			db.execSQL("DROP TABLE IF EXISTS goals");
			db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS collection_item");
			db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

			// notification is rebuilt for versions 1 through 5 and kept from version 6 on.
			db.execSQL("DROP TABLE IF EXISTS notification");
			db.execSQL("create table notification (_id integer primary key, name text, message text);");

			db.execSQL("DROP TABLE IF EXISTS sent_gift");
			db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
			db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
			
			db.execSQL("DROP TABLE IF EXISTS unlocked_good");
			db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
			
			db.execSQL("DROP TABLE IF EXISTS roulette_good");
			db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS taken_candy");
			db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
			
			// christmas_toy is rebuilt in every numbered branch except version 14.
			db.execSQL("DROP TABLE IF EXISTS christmas_toy");
			db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
		
		} else if (oldVersion == 2) {
			// Versions 2 and 3 rebuild ten tables, everything except wallpaper, whose rows
			// survive.
			db.execSQL("DROP TABLE IF EXISTS goals");
			db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS collection_item");
			db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS notification");
			db.execSQL("create table notification (_id integer primary key, name text, message text);");

			db.execSQL("DROP TABLE IF EXISTS sent_gift");
			db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
			db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS unlocked_good");
			db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
			
			db.execSQL("DROP TABLE IF EXISTS roulette_good");
			db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS taken_candy");
			db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
			
			db.execSQL("DROP TABLE IF EXISTS christmas_toy");
			db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
			
		} else if (oldVersion == 3) {
			// Same ten tables as version 2; the branches differ only in the version they match.
			db.execSQL("DROP TABLE IF EXISTS goals");
			db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS collection_item");
			db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS notification");
			db.execSQL("create table notification (_id integer primary key, name text, message text);");

			db.execSQL("DROP TABLE IF EXISTS sent_gift");
			db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
			db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS unlocked_good");
			db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
			
			db.execSQL("DROP TABLE IF EXISTS roulette_good");
			db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS taken_candy");
			db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");

			db.execSQL("DROP TABLE IF EXISTS christmas_toy");
			db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
			
		} else if (oldVersion == 4) {
			// Versions 4 and 5 keep goals and wallpaper and rebuild the other nine tables.
			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS collection_item");
			db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS notification");
			db.execSQL("create table notification (_id integer primary key, name text, message text);");

			db.execSQL("DROP TABLE IF EXISTS sent_gift");
			db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
			db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS unlocked_good");
			db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
			
			db.execSQL("DROP TABLE IF EXISTS roulette_good");
			db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS taken_candy");
			db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
			
			db.execSQL("DROP TABLE IF EXISTS christmas_toy");
			db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
			
		} else if (oldVersion == 5) {
			// Same nine tables as version 4.
			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS collection_item");
			db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS notification");
			db.execSQL("create table notification (_id integer primary key, name text, message text);");

			db.execSQL("DROP TABLE IF EXISTS sent_gift");
			db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
			db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS unlocked_good");
			db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
			
			db.execSQL("DROP TABLE IF EXISTS roulette_good");
			db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS taken_candy");
			db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
			
			db.execSQL("DROP TABLE IF EXISTS christmas_toy");
			db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
		
		} else if (oldVersion == 6) {
			// Version 6 also keeps notification, so eight tables are rebuilt: collection,
			// collection_item, sent_gift, sent_easter_eggs, unlocked_good, roulette_good,
			// taken_candy and christmas_toy.
			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS collection_item");
			db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");

			db.execSQL("DROP TABLE IF EXISTS sent_gift");
			db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
			db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");

			db.execSQL("DROP TABLE IF EXISTS unlocked_good");
			db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
			
			db.execSQL("DROP TABLE IF EXISTS roulette_good");
			db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
			
			db.execSQL("DROP TABLE IF EXISTS taken_candy");
			db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
			
			db.execSQL("DROP TABLE IF EXISTS christmas_toy");
			db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
            
        } else if (oldVersion == 7) {
        	// Versions 7 to 9 rebuild the same eight tables as version 6 in another order; the
        	// order has no effect, since none of these tables declares a constraint referring to
        	// another.
        	db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
    
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");                
            
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
            
        } else if (oldVersion == 8) {
        	// Same eight tables as version 7.
        	db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
    
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");                
            
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
            
        } else if (oldVersion == 9) {
        	// This is the last numbered branch that rebuilds roulette_good and the collection
        	// tables, and 9 is the highest version the final check covers.
        	db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
    
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");                
            
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
            
        } else if (oldVersion == 10 || oldVersion == 11 || oldVersion == 12) {
        	// From version 10 on, collections, unlocked and roulette goods and taken_candy keep
        	// their rows, and only sent_gift, sent_easter_eggs and christmas_toy start empty. The
        	// roulette flag is left alone because 10 is above 9.
        	db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
            
        } else if (oldVersion == 13) {
        	// Version 13 keeps sent_gift rows and rebuilds only christmas_toy and
        	// sent_easter_eggs.
        	db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
           
        	db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            
        } else if (oldVersion == 14) {
        	// sent_easter_eggs is the only table dropped in every numbered branch; version 14
        	// rebuilds nothing else.
        	db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            
        } else {
			// Reached for any stored version other than 1 through 14, for example 15 when the
			// current version is higher. Every table is dropped here and the whole file is reset.
			db.execSQL("DROP TABLE IF EXISTS goals");
			db.execSQL("DROP TABLE IF EXISTS wallpaper");
			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("DROP TABLE IF EXISTS collection_item");
			db.execSQL("DROP TABLE IF EXISTS notification");
			db.execSQL("DROP TABLE IF EXISTS sent_gift");
			db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
			db.execSQL("DROP TABLE IF EXISTS unlocked_good");
			db.execSQL("DROP TABLE IF EXISTS roulette_good");
			db.execSQL("DROP TABLE IF EXISTS taken_candy");
			db.execSQL("DROP TABLE IF EXISTS christmas_toy");

			// Called only after all eleven drops, because onCreate's create table statements would
			// fail on any table still present; it runs inside the same upgrade transaction.
			onCreate(db);
			
			// roulette_good has just been emptied, so the GamePrefs roulette-goods-synched flag is
			// set to false; the final check does not repeat this for versions above 9.
			GamePrefs.getInstance().setRouletteGoodsSynched(false);
		}
		
		// Runs after whichever branch ran. Versions 1 through 9 are exactly the numbered branches
		// that rebuild roulette_good, so they clear the flag, while 10 through 14 leave both the
		// table and the flag alone. For example, upgrading from 9 rebuilds eight tables and clears
		// the flag, whereas upgrading from 10 rebuilds three tables and leaves the flag unchanged.
		if (oldVersion <= 9) {
			// A second log line, tagged check1, records that this block ran and which versions
			// were involved.
			DebugLog.log("check1 - Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			
        	// Reached only after every execSQL in the chosen branch has succeeded; if one throws,
        	// the method exits before this line and the helper's transaction rolls back the drops.
        	GamePrefs.getInstance().setRouletteGoodsSynched(false);
        }
	}
}
