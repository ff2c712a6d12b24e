/*
 * Starts the whole game against the local test server, then calls FishApi.buyItem with item ids
 * the server refuses, and follows the failure path. The request is added to FishApi.waitingQueue,
 * onSuccess is never called, and a new dialog with the restart text shows. With no active network,
 * the text is the no-connection one instead. awaitDialog plays frames until both the parked count
 * and a dialog other than the previous one are seen.
 */
package garteto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

import garteto.util.Config;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** FishApi's error path: a write that fails is parked and brings the restart or the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class FishApiTest {

    @After
    public void stopServer() {
        // The server is stopped after each test, so the next GameRun.start begins against a fresh
        // server.
        GameServer.stop();
    }

    @Test
    public void failedWriteShowsTheRestartDialogOrTheOfflineDialog() throws Exception {
        Harness h = GameRun.start();
        // The game's start may already have parked writes, so the expected counts are taken
        // relative to this number.
        int parked = FishApi.waitingQueue.size();
        // Kept so that awaitDialog can tell a newly shown dialog from the one open at the start.
        Dialog startUp = ShadowDialog.getLatestDialog();

        // The server refuses an unknown item: the request is parked and the restart dialog shows.
        boolean[] called = new boolean[1];
        FishApi.buyItem("999", "dir:1,x:55,y:189", false, Config.platform, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(JSONObject json) {
                called[0] = true;
            }
        });
        Dialog restart = awaitDialog(h, startUp, parked + 1);
        assertEquals(h.activity.getString(2131100242), ((TextView) restart.findViewById(R.id.dialog_message)).getText().toString());
        assertFalse(called[0]);

        // Without a network the same failure shows the offline dialog instead.
        shadowOf((ConnectivityManager) h.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FishApi.buyItem("998", "dir:1,x:55,y:189", false, Config.platform, null);
        Dialog offline = awaitDialog(h, restart, parked + 2);
        assertEquals(h.activity.getString(R.string.data_no_connection), ((TextView) offline.findViewById(R.id.dialog_message)).getText().toString());
    }

    /** Plays until count writes are parked and a new dialog shows. */
    static Dialog awaitDialog(Harness h, Dialog previous, int count) {
        // isShowing requires that the new dialog is on screen, not just created. The count is
        // asserted again afterwards because playUntil may stop at its limit of 300 without the
        // condition holding.
        h.playUntil(() -> FishApi.waitingQueue.size() == count && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing(), 300);
        assertEquals(count, FishApi.waitingQueue.size());
        return ShadowDialog.getLatestDialog();
    }
}
