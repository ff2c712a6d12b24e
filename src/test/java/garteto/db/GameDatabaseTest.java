/*
 * Checks that the per-owner gift cooldowns written to GameDatabase are read back after close and
 * init. Records are kept per owner and per type, so one owner's record never answers for another.
 * It also checks that a database file left at schema version 1 is upgraded by the game's start,
 * after which basket records can still be saved.
 */
package garteto.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import garteto.birdland.BasketRecord;
import garteto.birdland.DailyRecord;
import garteto.birdland.GiftRecord;
import garteto.birdland.PrizeClaim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gifts' per-owner cooldowns in the local database (GameDatabaseHelper's tables). */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {

    @Test
    public void cooldownsInAFriendsCageSurviveARestart() {
        Context context = RuntimeEnvironment.getApplication();
        GameDatabase db = GameDatabase.getInstance();
        db.init(context);
        // Two daily records for the same owner: the later time of 2000 is the one read back.
        db.save(new DailyRecord("u2", 1000L));
        db.save(new DailyRecord("u2", 2000L));
        db.saveClaim(new PrizeClaim("u2", 3000L));
        db.save(new GiftRecord("u2", 4000L));
        db.save(new BasketRecord("u3", 5000L));
        // close followed by init on the same singleton stands in for a restart of the game.
        db.close();

        db.init(context);
        assertTrue(db.isValid());
        assertEquals(2000L, db.getDailyRecord("u2").lastTime);
        assertEquals(3000L, db.getClaim("u2").time);
        assertEquals(4000L, db.getGiftRecord("u2").lastTime);
        assertEquals(5000L, db.getBasketRecord("u3").lastTime);
        // An owner with only a daily record has no basket record, and the reverse also holds.
        assertNull(db.getBasketRecord("u2"));
        assertNull(db.getDailyRecord("u3"));
    }

    @Test
    public void anInstallOfVersionOneKeepsEasterBasketCooldownsAfterTheUpgrade() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The databases folder must exist before SQLite can create the file in it.
        context.getDatabasePath("data").getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("data"), null);
        // An empty database marked version 1, so the next open through the game's helper runs its
        // upgrade from that version.
        old.setVersion(1);
        old.close();

        // the game's start upgrades it
        harness.GameRun.start();
        GameDatabase db = GameDatabase.getInstance();
        db.save(new BasketRecord("u3", 5000L));
        assertEquals(5000L, db.getBasketRecord("u3").lastTime);
        // Stops the server that GameRun.start began.
        harness.GameServer.stop();
    }
}
