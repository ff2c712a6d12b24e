package garteto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import garteto.birdland.ActionData;
import garteto.birdland.AnimationParser;
import garteto.birdland.Cage;
import garteto.birdland.Goal;
import garteto.birdland.ShopItem2;
import garteto.birdland.StepData;
import garteto.birdland.UserData;
import garteto.data.GameSession;
import garteto.data.StatsTracker;
import garteto.db.DbVersion;
import garteto.download.CacheDownloader;
import garteto.util.Config;
import harness.GameServer;
import harness.Harness;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game's requests through FishApi and ApiThread, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FishApiTest {
    private MainActivity activity;

    @Before
    public void startServerAndGame() throws Exception {
        Config.serverUrl = GameServer.start(0);
        Harness.loadNatives();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        GameServer.stop();
    }

    /** Sends one request and waits for its answer on the worker; the JSON, or null after onError. */
    private static JSONObject await(java.util.function.Consumer<ResponseCallback> request) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        request.accept(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                answer.set(json);
                done.countDown();
            }

            @Override
            public void onError(String responseBody, Exception e) {
                done.countDown();
            }
        });
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return answer.get();
    }

    /** Log-in as MainScreen does it: the reply becomes the session. */
    private static UserData logIn() throws Exception {
        JSONObject reply = await(FishApi::getUserData);
        GameSession.getInstance().setUserData(reply);
        return GameSession.getInstance().userData;
    }

    @Test
    public void logInFillsTheSession() throws Exception {
        UserData user = logIn();

        assertEquals("u1", user.uid);
        assertEquals("u1", FishApi.userId);
        assertEquals(1500, user.money);
        assertEquals(25, user.feather);
        Cage cage = GameSession.getInstance().getCurrentCage();
        assertEquals("c1", cage.userCageId);
        assertEquals(2, cage.parrots.size());
        assertEquals(3, cage.items.size());
        assertNotNull(user.findFriend("u2"));
        assertEquals(1, ((java.util.ArrayList) user.giftsByType.valueAt(0)).size());
        assertEquals(100, user.gameConfig.levelingThresholds[1]);
        assertEquals(1, user.gameConfig.adOffers.size());
    }

    @Test
    public void purchaseLowersTheBalanceAndAddsTheItem() throws Exception {
        UserData user = logIn();

        JSONObject bought = await(cb -> FishApi.buyItem("6", "dir:1,x:55,y:189", false, Config.platform, cb));
        ShopItem2 item = new ShopItem2(bought.getJSONObject("item"));
        // ApiThread sends one request at a time: once the next answer is in, the balances of the
        // purchase (its "events") are applied.
        JSONObject cageJson = await(cb -> FishApi.fetchCageInfo("u1", "c1", cb));

        assertEquals("6", item.itemId);
        assertEquals(1500 - 150, user.money);
        Cage cage = new Cage(cageJson, 0);
        boolean found = false;
        for (Object o : cage.items)
            found |= ((ShopItem2) o).userItemId.equals(item.userItemId);
        assertTrue(found);
        assertEquals(4, cage.items.size());
    }

    @Test
    public void failedWriteShowsTheRestartDialogOrTheOfflineDialog() throws Exception {
        logIn();
        ShadowDialog.reset();
        int parked = FishApi.waitingQueue.size();

        // The server refuses an unknown item: the request is parked and the restart dialog shows.
        final boolean[] called = new boolean[1];
        FishApi.buyItem("999", "dir:1,x:55,y:189", false, Config.platform, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(JSONObject json) {
                called[0] = true;
            }
        });
        Dialog restart = awaitDialog(null, parked + 1);
        assertEquals(activity.getString(2131100242),
                ((TextView) restart.findViewById(R.id.dialog_message)).getText().toString());
        assertFalse(called[0]);

        // Without a network the same failure shows the offline dialog instead.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FishApi.buyItem("998", "dir:1,x:55,y:189", false, Config.platform, null);
        Dialog offline = awaitDialog(restart, parked + 2);
        assertEquals(activity.getString(R.string.data_no_connection),
                ((TextView) offline.findViewById(R.id.dialog_message)).getText().toString());
    }

    /** Waits until count writes are parked and a new dialog shows on the UI thread. */
    private static Dialog awaitDialog(Dialog previous, int count) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (FishApi.waitingQueue.size() == count && d != null && d != previous && d.isShowing())
                return d;
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void cageFilesAndItemsDataAreDownloaded() throws Exception {
        logIn();
        Cage cage = GameSession.getInstance().getCurrentCage();

        CacheDownloader.loadCageResources(cage, null);
        AnimationParser items = BirdGame.getInstance().loadItemsData();

        File cache = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.taldetor.android.game.fishadventure/.cache/");
        assertTrue(new File(cache, Config.fishesDir + "/56/pack").isFile());
        assertTrue(new File(cache, "items/2/pack").isFile());
        assertTrue(new File(cache, "backgrounds/1.png").isFile());
        assertTrue(cage.closed);
        ActionData frame = (ActionData) items.findConfig("5").frames.get(1);
        assertEquals(3, ((StepData) frame.steps.get(0)).type);
        assertEquals(null, items.findConfig("6"));
    }

    @Test
    public void trackedEventsFinishAGoal() throws Exception {
        logIn();
        java.lang.reflect.Field single = StatsTracker.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null); // a tracker of an earlier test's session would keep its goals
        StatsTracker tracker = StatsTracker.getInstance();
        await(FishApi::getShopItems); // the goal list, requested first, is in once this answers

        tracker.track(2, 50, 3);
        tracker.track(2, 50, 1);
        tracker.track(12, 300);

        Goal plant = null, spender = null;
        for (Object o : DbVersion.getInstance().getGoals()) {
            Goal g = (Goal) o;
            if (g.goalId == 1) plant = g;
            if (g.goalId == 2) spender = g;
        }
        assertEquals(1, plant.status);
        assertEquals(0, spender.status);
        assertEquals(300, spender.curCount);
    }
}
