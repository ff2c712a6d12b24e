/*
 * Stand-in (runs and tests only) for the player at the device: starts the game as the launcher
 * does, with the game-server stand-in as its server and the display harness as its screen, and
 * plays it until the player's tank is shown. Run it with `mvn -q test -Dtest=GameRun` (README):
 * it prints what the game did. The game's tests start from GameRun.start().
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Screen;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.actor.DraggableActor;
import garteto.actor.FishActor;
import garteto.birdland.UserData;
import garteto.data.GameSession;
import garteto.dialog.OfferDialog;
import garteto.scene.AquariumScreen;
import garteto.scenegraph.Node;
import garteto.screen.GameScreen;
import garteto.shop.FriendsDialog;
import garteto.shop.SignInDialog;
import garteto.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameRun {
    /** Frames allowed for the log-in, the downloads and the first fill of the tank. */
    static final int START_FRAMES = 3000;

    /**
     * The device: a landscape screen, as the game's stages are (width the long side, height the
     * short side of Config.screenSize), of the 480x800 size bucket.
     */
    public static final String DEVICE = System.getProperty("harness.device", "w800dp-h480dp-land-mdpi");

    /** The screens the game has shown, in order. */
    public static final List<String> screens = new ArrayList<>();
    static final List<String> toasts = new ArrayList<>();
    static int seenToasts;

    /**
     * Starts the server stand-in (its address is the game's Config.serverUrl), launches MainActivity
     * on the display harness and plays frames until the player's own tank is on screen, and one
     * second more.
     */
    public static Harness start() throws Exception {
        return start((String) null);
    }

    /**
     * The same with the server's data changed by a variant (GameServer.start): the file of that
     * name in src/test/resources/variants; null, the data as shipped.
     */
    public static Harness start(String variant) throws Exception {
        String url = GameServer.start(0, variant == null ? null : new java.io.File("src/test/resources/variants/" + variant + ".json"));
        Config.serverUrl = url;
        Config.resourceUrl = url + "res/";
        return launch();
    }

    /** The player exits the game and starts it again, on the same server. */
    public static Harness restart(Harness h) throws Exception {
        h.activity.finish();
        h.pause();
        return launch();
    }

    static Harness launch() throws Exception {
        screens.clear();
        toasts.clear();
        seenToasts = 0;
        RuntimeEnvironment.setQualifiers(DEVICE);
        newProcess();
        Harness h = Harness.start(MainActivity.class);
        BirdGame game = ((MainActivity) h.activity).game;
        boolean shown = h.playUntil(() -> {
            note(game.getScreen());
            return tankShown(game);
        }, START_FRAMES);
        if (!shown)
            throw new AssertionError("the tank was not shown; screens " + screens + ", dialogs " + dialogs()
                    + ", toasts " + toasts() + ", server errors " + GameServer.current().errorReports);
        // the filled tank's first second: drawn, its buttons placed, its start-up dialogs posted
        for (int i = 0; i < 1000 / h.frameMillis; i++) {
            h.frame();
            note(game.getScreen());
        }
        // with the settings' show_ads, the offer panel brings up its offer 3 s after it is shown
        // (its picture is downloaded first): the last of the start-up dialogs
        if (GameSession.getInstance().userData.gameConfig.showAds && AquariumScreen.instance.currentGoal != null)
            h.playUntil(() -> ShadowDialog.getLatestDialog() instanceof OfferDialog, START_FRAMES);
        return h;
    }

    /**
     * The game's statics outlive a run (a test class makes several in one JVM): the singletons
     * that an earlier run built from its log-in, its tank and its flags are set back as a new
     * process has them, so that an earlier tank cannot pass for this run's.
     */
    public static void newProcess() throws ReflectiveOperationException {
        // A new process would clear every static; only these instance fields and the loaded and
        // firstRun flags are reset, so any other static of the game keeps the earlier run's value.
        for (String type : new String[] {"garteto.data.GameSession", "garteto.data.ShopManager", "garteto.data.ItemRepository",
                "garteto.data.StatsTracker", "garteto.data.CollectionManager", "garteto.manager.OfferManager", "garteto.data.RewardNotifier",
                "garteto.data.PurchaseRegistry", "garteto.data.DialogQueue", "garteto.shop.FishDialog", "garteto.shop.EggHatchTimer",
                "garteto.scene.AquariumScreen", "garteto.screen.GameScreen", "com.taldetor.android.game.fishadventure.toppanel.TopPanel"})
            setStatic(type, "instance", null);
        setStatic("garteto.data.ShopManager", "loaded", false);
        setStatic("garteto.screen.GameScreen", "firstRun", true);
    }

    static void setStatic(String type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName(type).getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The player's own tank is on screen: GameScreen shows an AquariumScreen filled with a cage. */
    public static boolean tankShown(BirdGame game) {
        return game.getScreen() instanceof GameScreen && GameScreen.instance == game.getScreen()
                && AquariumScreen.instance != null && AquariumScreen.instance.tankData != null
                && GameSession.getInstance().getCurrentCage() != null && Config.viewMode == 1;
    }

    /** Notes the screen shown and a toast shown since the last call. */
    public static void note(Screen screen) {
        // Toasts are read by count once per call: if two are shown between calls, both are counted
        // but only the latest one's text is kept.
        if (ShadowToast.shownToastCount() > seenToasts) {
            seenToasts = ShadowToast.shownToastCount();
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        String name = screen == null ? "none" : screen.getClass().getSimpleName();
        // A screen shown and replaced between two calls is never listed, and a name is listed
        // again only after a different one.
        if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name))
            screens.add(name);
    }

    /** A tap at a point of the tank's stage (its own coordinates, origin bottom left). */
    public static void tapTank(Harness h, float x, float y) {
        AquariumScreen tank = AquariumScreen.instance;
        // Stage coordinates are scaled to the whole screen and y is flipped: with an 800x480 tank
        // on an 800x480 screen, stage point 100,80 becomes the pixel 100,400.
        h.tap(x / tank.getWidth() * h.width, (1 - y / tank.getHeight()) * h.height);
    }

    /** A tap at the middle of an actor of the tank's stage (its groups' offsets added; not scaled or rotated). */
    public static void tapActor(Harness h, Node actor) {
        float x = actor.x + actor.width / 2, y = actor.y + actor.height / 2;
        for (Node group = actor.parent; group != null; group = group.parent) {
            x += group.x;
            y += group.y;
        }
        tapTank(h, x, y);
    }

    /**
     * Plays until a touch reaches the actor (the tank's own hit test finds it, or a part of it, at a
     * point of its box: no fish or item over that point), at most maxFrames, then taps that point.
     * The point is taken from the last frame before the tap, so an actor that moves is still hit.
     * Answers whether the tap was made.
     */
    public static boolean tapReached(Harness h, Node actor, int maxFrames) {
        int[] at = new int[2];
        if (!h.playUntil(() -> reachedAt(h, actor, at), maxFrames))
            return false;
        h.tap(at[0], at[1]);
        return true;
    }

    /** A screen pixel of the actor's box (its middle first) whose touch reaches it, into at; false if none. */
    static boolean reachedAt(Harness h, Node actor, int[] at) {
        AquariumScreen tank = AquariumScreen.instance;
        float x = actor.getX(), y = actor.getY();
        for (Node group = actor.parent; group != null; group = group.parent) {
            x += group.x;
            y += group.y;
        }
        float[] parts = {0.5f, 0.35f, 0.65f, 0.2f, 0.8f};
        com.badlogic.gdx.math.Vector2 point = new com.badlogic.gdx.math.Vector2();
        for (float py : parts)
            for (float px : parts) {
                at[0] = (int) ((x + actor.getWidth() * px) / tank.getWidth() * h.width);
                at[1] = (int) ((1 - (y + actor.getHeight() * py) / tank.getHeight()) * h.height);
                tank.screenToStage(at[0], at[1], point); // as the tank turns the touch's pixel
                for (Node hit = tank.getRoot().hit(point.x, point.y); hit != null; hit = hit.parent)
                    if (hit == actor)
                        return true;
            }
        return false;
    }

    /** A button of the tank, named as AquariumScreen's field holds it (as the player finds it on screen); null before it is made. */
    public static Node button(String field) {
        try {
            java.lang.reflect.Field f = AquariumScreen.class.getDeclaredField(field);
            f.setAccessible(true);
            return (Node) f.get(AquariumScreen.instance);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a button of the tank, named as AquariumScreen's field holds it. */
    public static void tapButton(Harness h, String field) {
        tapActor(h, button(field));
    }

    /** The cages button, then the player's tank at that place of the cages dialog's list; plays until it is shown. */
    public static void showCage(Harness h, int position) {
        tapButton(h, "cagesButton");
        ListView list = (ListView) await(h, garteto.dialog.CagesDialog.class).findViewById(R.id.cages_list);
        // The click goes to the list through performItemClick, with a row view freshly made by the
        // adapter and no touch, so only the list's item click handling runs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        String cageId = ((garteto.birdland.Cage) GameSession.getInstance().userData.cages.get(position)).userCageId;
        if (!h.playUntil(() -> Config.viewMode == 1 && cageId.equals(AquariumScreen.instance.tankData.userCageId), 900))
            throw new AssertionError("tank " + cageId + " not shown");
    }

    /**
     * The friends button (a name given first, where the game asks for one), then the visit button
     * of the friend of that name; plays until the friend's tank is shown.
     */
    public static void visitFriend(Harness h, String name) {
        tapButton(h, "friendsButton");
        h.playUntil(() -> ShadowDialog.getLatestDialog() instanceof FriendsDialog || ShadowDialog.getLatestDialog() instanceof SignInDialog, 600);
        if (ShadowDialog.getLatestDialog() instanceof SignInDialog) {
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_name)).setText("Kim");
            ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_ok).performClick();
        }
        ListView list = (ListView) await(h, FriendsDialog.class).findViewById(R.id.friends_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is a fresh view from the adapter, not the one shown, so its button's click
            // reaches only listeners the adapter set on it; every row with that name is clicked.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.userNameText)).getText().toString().equals(name))
                row.findViewById(R.id.activateButton).performClick();
        }
        if (!h.playUntil(() -> Config.viewMode == 2 && AquariumScreen.instance.tankData.ownerName.equals(name), 900))
            throw new AssertionError("no visit to " + name);
    }

    /** The dialog of the given class, once frames have brought it up. */
    public static <T extends Dialog> T await(Harness h, Class<T> type) {
        if (!h.playUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 600))
            throw new AssertionError("no " + type.getSimpleName() + "; dialogs " + dialogs());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Runs a task on the game thread, as the game's own queued tasks run, within the next frames. */
    public static void onGameThread(Harness h, Runnable task) {
        boolean[] ran = new boolean[1];
        ((MainActivity) h.activity).game.queueTask(() -> {
            task.run();
            ran[0] = true;
        });
        h.playUntil(() -> ran[0], 10);
    }

    /** A read of the server stand-in's state (a request and its query), as the game's requests read it. */
    public static org.json.JSONObject server(String request) {
        try (java.io.InputStream in = new java.net.URL(Config.serverUrl + "api/" + request).openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many items of the tank have this item id. */
    public static int count(String itemId) {
        int n = 0;
        for (DraggableActor item : AquariumScreen.instance.getItems())
            if (itemId.equals(item.data.itemId))
                n++;
        return n;
    }

    /** The dialogs opened so far: class, the texts they show, and whether they are still open. */
    public static List<String> dialogs() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            List<String> texts = new ArrayList<>();
            CharSequence title = shadowOf(d).getTitle();
            if (title != null && title.length() > 0)
                texts.add(title.toString());
            if (d.getWindow() != null)
                texts(d.getWindow().getDecorView(), texts);
            out.add(d.getClass().getSimpleName() + texts + (d.isShowing() ? " (open)" : ""));
        }
        return out;
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** The texts of the toasts shown so far (seen once a frame). */
    public static List<String> toasts() {
        return toasts;
    }

    /** Plays the game until the tank is shown and for some seconds after, then tells what it did. */
    @Test
    public void play() throws Exception {
        Harness h = start();
        BirdGame game = ((MainActivity) h.activity).game;
        for (int i = 0; i < 4 * 1000 / h.frameMillis; i++) {
            h.frame();
            note(game.getScreen());
        }
        UserData user = GameSession.getInstance().userData;
        System.out.println("Server stand-in: " + Config.serverUrl);
        System.out.println("Frames played: " + h.frames + " of " + h.frameMillis + " ms, screen " + h.width + "x" + h.height);
        System.out.println("Screens shown: " + screens);
        System.out.println("Dialogs opened: " + dialogs());
        System.out.println("Toasts: " + toasts());
        System.out.println("Top panel: " + (game.topPanel != null && game.topPanel.getView().getVisibility() == View.VISIBLE
                ? "shown" : "not shown"));
        System.out.println("Player: " + user.firstName + " (" + user.uid + "), level " + user.level + ", experience "
                + user.experience + ", coins " + user.money + ", shells " + user.feather);
        System.out.println("Tank: cage " + GameSession.getInstance().getCurrentCage().userCageId + ", theme "
                + GameSession.getInstance().getCurrentCage().currentTheme);
        for (FishActor f : AquariumScreen.instance.getFishes())
            System.out.println("  fish " + f.fishData.name + " (" + f.fishData.title + ", specie " + f.fishData.specie + ", stage " + f.fishData.stage
                    + ") at " + Math.round(f.getX()) + "," + Math.round(f.getY()));
        for (DraggableActor d : AquariumScreen.instance.items)
            System.out.println("  item " + d.data.name + " (" + d.data.itemId + ", " + d.data.type + ") at "
                    + Math.round(d.getX()) + "," + Math.round(d.getY()));
        GameServer.stop();
    }
}
