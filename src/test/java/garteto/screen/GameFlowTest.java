/*
 * Robolectric tests drive MainActivity through the harness from launch onward and check what the
 * player sees: the screens passed through, the session's user and tank, the open dialogs and their
 * texts, the top panel's counters and toggles, the order in which back acts, and the cage file
 * written on leaving. Most tests start through GameRun.start. The network and server failure tests
 * call launch directly, so the connectivity or server address is fixed before the first screen.
 * Dialog lookups walk the view tree of every shown dialog that is still open, so a text counts
 * only while its dialog shows.
 */
package garteto.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;
import com.taldetor.android.game.fishadventure.toppanel.TopPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.actor.DraggableActor;
import garteto.actor.FishActor;
import garteto.birdland.UserData;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;
import garteto.shop.ExitConfirmDialog;
import garteto.util.Config;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** From the launch to the player's tank, the start-up dialogs, the top panel, back and exit. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    @After
    public void stop() {
        // Runs after every test, so a server one test started is not left running for the next.
        GameServer.stop();
    }

    @Test
    public void theLaunchLogsInAndShowsThePlayersTankWithItsFishItemsAndTopPanel() throws Exception {
        Harness h = GameRun.start();
        BirdGame game = ((MainActivity) h.activity).game;
        // The launch passes through exactly these two screens, in this order, and no others.
        assertEquals(Arrays.asList("MainScreen", "GameScreen"), GameRun.screens);
        assertEquals("u1", GameSession.getInstance().userData.uid);
        assertEquals("1", AquariumScreen.instance.tankData.userCageId);
        List<String> fish = new ArrayList<>();
        for (FishActor f : AquariumScreen.instance.getFishes())
            fish.add(f.fishData.name);
        assertEquals(Arrays.asList("Blue", "Stripe", "Speck", "Fin"), fish);
        List<String> items = new ArrayList<>();
        for (DraggableActor d : AquariumScreen.instance.getItems())
            items.add(d.data.itemId);
        // containsAll rather than equality, since the tank may hold further items; the message
        // prints the whole list when the check fails.
        assertTrue(items.toString(), items.containsAll(Arrays.asList("1", "4", "191")));
        assertEquals(View.VISIBLE, game.topPanel.getView().getVisibility());
        // The panel's view is visible, yet isShowing stays false: the panel is laid out but only
        // opens on the menu key, as the menu test shows.
        assertFalse(game.topPanel.isShowing());
        // the start-up's wait dialog is closed once the tank is built
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d.getClass().getSimpleName() + " still open",
                    d.getClass().getSimpleName().equals("WaitDialog") && d.isShowing());
    }

    @Test
    public void onlyTheIntroOfTheStartUpDialogsIsShownThenWelcomeAndTips() throws Exception {
        // the server's settings ask for the intro, gifts, roulette and collections at once
        Harness h = GameRun.start();
        // One second of play lets the start-up dialogs appear before their texts are collected.
        h.playSeconds(1);
        List<String> open = openTexts();
        assertTrue(open.toString(), open.contains(h.activity.getString(R.string.notice_intro)));
        assertTrue(open.toString(), open.contains(h.activity.getString(R.string.notice_welcome)));
        // Gifts, roulette and collections are held back on this start, although the server's
        // settings ask for all of them with the intro.
        assertFalse(open.contains(h.activity.getString(R.string.notice_gifts)));
        assertFalse(open.contains(h.activity.getString(R.string.notice_roulette)));
        assertFalse(open.contains(h.activity.getString(R.string.notice_collection)));
        assertTrue(GameSession.getInstance().userData.introShown);
        assertTrue(GameRun.dialogs().toString(), GameRun.dialogs().toString().contains("NoticeDialog"));
    }

    @Test
    public void withoutNetworkTheOfflineDialogWaitsAndRetryOnceOnlineStartsTheGame() throws Exception {
        // The address that start returns becomes the game's server URL, with resources under its
        // res/ path.
        Config.serverUrl = GameServer.start(0);
        Config.resourceUrl = Config.serverUrl + "res/";
        Harness h = launch(false);
        // With no active network, these frames of play must not log in: userData stays null and
        // the retry text's dialog stays open.
        h.play(20);
        assertNull(GameSession.getInstance().userData);
        StyledText retry = find(h.activity.getString(R.string.data_retry));
        assertTrue(retry.dialog.isShowing());

        // Restores the network info recorded in launch, so the retry now finds a network.
        shadowOf(connectivity(h)).setActiveNetworkInfo(online);
        retry.view.performClick();
        assertFalse(retry.dialog.isShowing());
        assertTrue(h.playUntil(() -> GameRun.tankShown(((MainActivity) h.activity).game), 3000));
    }

    @Test
    public void aServerThatDoesNotAnswerTheLogInBringsTheRestartDialog() throws Exception {
        // an address where nothing listens any more
        Config.serverUrl = GameServer.start(0);
        // Stopping the server at once leaves a valid address that no longer answers.
        GameServer.stop();
        // The network is up here, so only the server's silence can cause the failure.
        Harness h = launch(true);
        assertTrue(h.playUntil(() -> findOrNull(h.activity.getString(R.string.server_error)) != null, 500));
        StyledText restart = find(h.activity.getString(R.string.restart));
        assertTrue(restart.dialog.isShowing());
        assertNull(GameSession.getInstance().userData);
        // Without a log-in the game never leaves MainScreen.
        assertTrue(((MainActivity) h.activity).game.getScreen() instanceof MainScreen);
    }

    @Test
    public void theMenuKeyOpensTheTopPanelWithCountersSettingsAndLogOut() throws Exception {
        Harness h = GameRun.start();
        // The start-up dialogs are closed first, so the menu key reaches the game and nothing
        // covers the panel.
        closeDialogs(h);
        h.key(KeyEvent.KEYCODE_MENU);
        TopPanel panel = TopPanel.instance;
        assertTrue(panel.isShowing());
        UserData user = GameSession.getInstance().userData;
        // Each label must equal the formatted string resource with the session's value, so money,
        // feather and level must match what is shown.
        assertEquals(h.activity.getString(R.string.top_panel_coins, user.money), text(panel, R.id.top_panel_coins));
        assertEquals(h.activity.getString(R.string.top_panel_shells, user.feather), text(panel, R.id.top_panel_shells));
        assertEquals(h.activity.getString(R.string.top_panel_level, user.level), text(panel, R.id.top_panel_level));

        boolean music = GamePrefs.getInstance().musicOn;
        panel.getView().findViewById(R.id.top_panel_music).performClick();
        assertEquals(!music, GamePrefs.getInstance().musicOn);
        // The toggle must also be stored under "preference.music" in the activity's preferences
        // file; the old value is the default, so a missing key fails this check.
        assertEquals(!music, h.activity.getSharedPreferences("activity.MainActivity", Context.MODE_PRIVATE)
                .getBoolean("preference.music", music));
        boolean sound = GamePrefs.getInstance().soundOn;
        panel.getView().findViewById(R.id.top_panel_sound).performClick();
        assertEquals(!sound, GamePrefs.getInstance().soundOn);

        panel.getView().findViewById(R.id.top_panel_quality).performClick();
        // One frame lets the quality change take effect; after a single tap getImgQuality(1) must
        // return 2 and the label must read low.
        h.frame();
        assertEquals(2, GamePrefs.getInstance().getImgQuality(1));
        assertEquals(h.activity.getString(R.string.top_panel_quality_low), text(panel, R.id.top_panel_quality));

        panel.getView().findViewById(R.id.top_panel_logout).performClick();
        h.idle();
        // Logging out asks first: after the main looper runs idle, a dialog showing that string
        // resource's text must be open.
        assertTrue(find(h.activity.getString(2131100217)).dialog.isShowing());
    }

    @Test
    public void backClosesTheTopPanelFirstThenAsksToExit() throws Exception {
        Harness h = GameRun.start();
        closeDialogs(h);
        h.key(KeyEvent.KEYCODE_MENU);
        assertTrue(TopPanel.instance.isShowing());
        // Counted before back, so the first back can be shown to open no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        h.key(KeyEvent.KEYCODE_BACK);
        assertFalse(TopPanel.instance.isShowing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(h.activity.isFinishing());

        // With the panel closed, the second back opens ExitConfirmDialog, and its submit button
        // finishes the activity.
        h.key(KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitConfirmDialog);
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exit_dialog_submit_button).performClick();
        assertTrue(h.activity.isFinishing());
    }

    @Test
    public void leavingTheGameSavesTheOwnTankForTheWallpaper() throws Exception {
        Harness h = GameRun.start();
        File saved = new File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.taldetor.android.game.fishadventure/.cache/cage_data.xml");
        // Deleted first, so the checks read only what this exit writes.
        saved.delete();
        h.activity.finish();
        // The file must be complete once the activity is finished and paused.
        h.pause();
        String xml = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(xml, xml.startsWith("<cage>") && xml.endsWith("</cage>"));
        // Both species values and item 4 of the player's tank must appear in the saved XML.
        assertTrue(xml, xml.contains("specie=\"56\"") && xml.contains("specie=\"12\""));
        assertTrue(xml, xml.contains("itemId=\"4\""));
    }

    /** The device's network as it was at launch. */
    private NetworkInfo online;

    /**
     * Launches MainActivity on the display harness without playing: the network is up or down
     * before the first screen is shown. An earlier run in this JVM is forgotten, as a new process would.
     */
    Harness launch(boolean networkUp) throws Exception {
        GameRun.newProcess();
        RuntimeEnvironment.setQualifiers(GameRun.DEVICE);
        Harness.loadNatives();
        // setup drives the activity through create, start and resume, so its graphics and
        // resources exist when they are read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AndroidGraphics graphics = (AndroidGraphics) controller.get().getGraphics();
        android.util.DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
        // Touches go to the graphics view's dispatchTouchEvent, and the screen size comes from the
        // display metrics.
        Harness h = new Harness(graphics, graphics.getView()::dispatchTouchEvent, controller, metrics.widthPixels,
                metrics.heightPixels);
        // Recorded before it may be cleared, so the offline test can restore the same network
        // later.
        online = connectivity(h).getActiveNetworkInfo();
        if (!networkUp)
            shadowOf(connectivity(h)).setActiveNetworkInfo(null);
        // Pending work runs and the surface is made only after the network state is fixed, so the
        // first screen already sees it.
        h.idle();
        h.surface();
        return h;
    }

    static ConnectivityManager connectivity(Harness h) {
        return (ConnectivityManager) h.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The player closes the start-up dialogs with the back key. */
    static void closeDialogs(Harness h) {
        // At most ten presses, so a dialog that ignores back cannot loop forever; the assertion
        // then fails and lists the texts still open.
        for (int i = 0; i < 10 && !openTexts().isEmpty(); i++)
            h.key(KeyEvent.KEYCODE_BACK);
        assertEquals(new ArrayList<String>(), openTexts());
    }

    static String text(TopPanel panel, int id) {
        return ((TextView) panel.getView().findViewById(id)).getText().toString();
    }

    /** A text shown in an open dialog, with its view and dialog. */
    static class StyledText {
        Dialog dialog;
        View view;
    }

    static StyledText find(String text) {
        StyledText found = findOrNull(text);
        // On failure the message lists the open dialogs as GameRun.dialogs reports them.
        assertTrue("no open dialog shows " + text + ": " + GameRun.dialogs(), found != null);
        return found;
    }

    static StyledText findOrNull(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in ShadowDialog's list, and a dialog without a window has no
            // views to search.
            if (!d.isShowing() || d.getWindow() == null)
                continue;
            // The first match in the shown order wins, even if a later dialog shows the same text.
            View v = find(d.getWindow().getDecorView(), text);
            if (v != null) {
                StyledText found = new StyledText();
                found.dialog = d;
                found.view = v;
                return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so invisible or GONE text is never
        // matched.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // Only a whole, exact match of the text counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    static List<String> openTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null)
                texts(d.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Unlike find, no visibility check is made: hidden TextViews, and buttons and edit fields
     * since they extend TextView, are collected too, depth first.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void collectionsThatCouldNotBeReadAreAskedForAgainAtTheNextStart() throws Exception {
        // the server's third collection lacks its max_level: the start tells of a data error
        Harness h = GameRun.start("unreadable-collection");
        String error = h.activity.getString(R.string.data_error_data);
        assertEquals(error, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Counted before the restart, so exactly one new toast can be required.
        int shown = org.robolectric.shadows.ShadowToast.shownToastCount();

        // the next start asks the server for the collections again
        GameRun.restart(h);
        // One more toast with the same text shows that the collections were requested again and
        // failed to be read again.
        assertEquals(shown + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals(error, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
