package garteto.scene;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.taldetor.android.game.fishadventure.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garteto.actor.BatchWrappedSprite;
import garteto.actor.BubbleActor;
import garteto.actor.ChestActor;
import garteto.actor.DraggableActor;
import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.actor.TapButton;
import garteto.birdland.SocialUser;
import garteto.birdland.UserData;
import garteto.data.GameSession;
import garteto.scenegraph.Node;
import garteto.screen.GameScreen;
import garteto.shop.FishDialog;
import garteto.shop.StyledAlertDialog;
import garteto.util.Config;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;

/** Jobs 3-10, 20 and 21: the player's tank, played from the game's start on touches. */
@RunWith(RobolectricTestRunner.class)
public class TankJobTest {
    Harness h;
    AquariumScreen tank;
    UserData user;

    @Before
    public void start() throws Exception {
        h = GameRun.start();
        tank = AquariumScreen.instance;
        user = GameSession.getInstance().userData;
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    void onGameThread(Runnable task) {
        GameRun.onGameThread(h, task);
    }

    /** Taps a tool: the big button of the current tool opens the slider, then the tool's icon. */
    void pickTool(Object icon) {
        for (Object big : new Object[] {tank.fingerButton, tank.fishButton, tank.decorButton, tank.cleanCageButton, tank.feederButton})
            if (((garteto.widget.Button) big).touchable) {
                GameRun.tapActor(h, (garteto.widget.Button) big);
                break;
            }
        h.playSeconds(0.5f);
        GameRun.tapActor(h, (garteto.widget.Button) icon);
        h.playSeconds(0.5f);
    }

    /** Taps the fish where a touch reaches it, once no other fish, item or button covers all of it. */
    void tapFish(FishActor f) {
        assertTrue(GameRun.tapReached(h, f, 900));
    }

    static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    @Test
    public void tankLivesOnItsOwn() {
        FishActor fish = tank.getFishes().get(0);
        float x = fish.getX(), y = fish.getY();
        float hunger = fish.fishData.hunger;
        assertTrue("bubbles rise", h.playUntil(() -> {
            for (Object o : tank.effectsGroup.getActors())
                if (o instanceof BubbleActor)
                    return true;
            return false;
        }, 300));
        assertTrue("the fish swims", h.playUntil(() -> distance(x, y, fish.getX(), fish.getY()) > 20, 300));
        // the hunger timer: a point every hunger_speed * 36 s (108 s here)
        h.frameMillis = 1000;
        h.play(120);
        assertTrue(fish.fishData.hunger < hunger);
    }

    @Test
    public void fingerModeScaresAndHealsFish() {
        FishActor fish = tank.getFishes().get(0);
        // a touch on open water within 120 px of the middle of the fish's lower edge, right of and
        // below the fish, once it swims mid-tank: it flees to the left
        float[] at = new float[4];
        assertTrue(h.playUntil(() -> {
            at[0] = fish.getX() + fish.getWidth() / 2;
            at[1] = fish.getY() + fish.getHeight() / 2;
            at[2] = at[0] + 80;
            at[3] = fish.getY() - 30;
            return at[0] > 300 && at[0] < 600 && tank.getRoot().hit(at[2], at[3]) instanceof BatchWrappedSprite;
        }, 900));
        GameRun.tapTank(h, at[2], at[3]);
        h.playSeconds(1);
        assertTrue("flees", distance(at[2], at[3], fish.getX() + fish.getWidth() / 2, fish.getY() + fish.getHeight() / 2)
                > distance(at[2], at[3], at[0], at[1]));

        // a weak fish healed: its reward (5 coins, 2 experience) brings the next level (job 21)
        fish.fishData.happiness = 10;
        int money = user.money, level = user.level;
        user.experience = 249;
        tapFish(fish);
        h.playSeconds(3);
        // healed to the full (less the point a 72 s fatigue tick may have taken since)
        assertEquals(fish.fishData.maxValue, fish.fishData.happiness, 1);
        assertEquals(money + 5, user.money);
        assertEquals(level + 1, user.level);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(level + 1)));
    }

    @Test
    public void toolSliderSetsModesAndRefusesDecorInAFriendsTank() {
        pickTool(tank.fishIconButton);
        assertEquals(2, AquariumScreen.interactionMode);
        pickTool(tank.decorIconButton);
        assertEquals(3, AquariumScreen.interactionMode);
        pickTool(tank.fingerIconButton);
        assertEquals(1, AquariumScreen.interactionMode);

        SocialUser friend = (SocialUser) user.friends.get(0);
        onGameThread(() -> GameScreen.instance.changeTheme(friend, null));
        assertTrue(h.playUntil(() -> Config.dpiScale == 2 && AquariumScreen.instance.getFishes().size() == 1, 600));
        tank = AquariumScreen.instance;
        int toasts = ShadowToast.shownToastCount();
        pickTool(tank.decorIconButton);
        assertEquals(1, AquariumScreen.interactionMode);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void fishPopupAndBreedingWithSkip() {
        pickTool(tank.fishIconButton);
        FishHook a = (FishHook) tank.getFishes().get(0), b = (FishHook) tank.getFishes().get(1);
        tapFish(a);
        h.playSeconds(1);
        assertTrue(FishDialog.getInstance().dialogOpen);
        FishDialog.getInstance().hide(true);

        onGameThread(() -> tank.startBreeding(a, b));
        assertEquals(6, AquariumScreen.interactionMode);
        h.playSeconds(3);
        GameRun.tapActor(h, tank.skipButton);
        assertTrue(h.playUntil(() -> AquariumScreen.interactionMode == 2, 300));
        assertTrue(tank.gameContainer.getActors().contains(a) && tank.gameContainer.getActors().contains(b));
        assertFalse(tank.bottomBar.getActors().contains(tank.skipButton));

        // sell: the popup's sell button → dialog 2 → yes → the server takes the fish and pays
        onGameThread(() -> FishDialog.getInstance().showFishInfo(b));
        if (!FishDialog.getInstance().dialogOpen) // b's popup was the one shown last: the next tap opens it
            onGameThread(() -> FishDialog.getInstance().showFishInfo(b));
        h.playSeconds(1);
        for (Node n : FishDialog.getInstance().activeGroup.getChildren())
            if (n instanceof garteto.widget.Button && "sellBtn".equals(((AtlasRegion) ((garteto.widget.Button) n).region).name))
                GameRun.tapActor(h, n);
        h.playSeconds(1);
        int money = user.money, serverMoney = serverMoney();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertTrue(h.playUntil(() -> !tank.getFishes().contains(b), 300));
        assertFalse(tank.tankData.parrots.contains(b.fishData));
        assertEquals(money + b.fishData.sellPriceCoins, user.money);
        assertEquals(serverMoney + b.fishData.sellPriceCoins, serverMoney());
    }

    static int serverMoney() {
        try (InputStream in = new URL(Config.serverUrl + "api/get_user_data?uid=u1").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("user_info").getInt("money");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void decorDragIsSavedAndTheChestPays() throws Exception {
        DraggableActor castle = null;
        ChestActor chest = null;
        for (DraggableActor d : tank.items) {
            if ("4".equals(d.data.itemId))
                castle = d;
            if (d instanceof ChestActor)
                chest = (ChestActor) d;
        }
        int money = user.money;
        // a tap where no fish swims over the chest, nor the buttons on the right of the bar
        assertTrue(GameRun.tapReached(h, chest, 900));
        h.playSeconds(2);
        assertEquals(money + 20, user.money);

        pickTool(tank.decorIconButton);
        float x = castle.getX() + castle.getWidth() / 2, y = castle.getY() + castle.getHeight() / 2;
        h.drag(x / tank.getWidth() * h.width, (1 - y / tank.getHeight()) * h.height,
                (x + 100) / tank.getWidth() * h.width, (1 - (y + 300) / tank.getHeight()) * h.height, 10);
        assertEquals(x + 100 - castle.getWidth() / 2, castle.getX(), 1);
        assertTrue("kept on the floor band", castle.getY() <= tank.bottomLeftLimit.y);
        // sent within the 10 s of the save timer
        String id = castle.data.userItemId;
        assertTrue(h.playUntil(() -> !serverPosition(id).contains("x:330"), 500));
    }

    /** The item's position as the server stand-in keeps it. */
    static String serverPosition(String userItemId) {
        try (InputStream in = new URL(Config.serverUrl + "api/get_cage_info?uid=u1&user_id=u1&user_cage_id=1").openStream()) {
            JSONArray items = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
            for (int i = 0; i < items.length(); i++)
                if (items.getJSONObject(i).getString("user_item_id").equals(userItemId))
                    return items.getJSONObject(i).getString("position");
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedingDropsFoodThatFishEatAndNeedsCoins() {
        pickTool(tank.feederIconButton);
        FishActor fish = tank.getFishes().get(0);
        float hunger = fish.fishData.hunger + tank.getFishes().get(1).fishData.hunger;
        // food dropped where a fish swims
        tapFish(fish);
        assertEquals(4, tank.fishGroup.getActors().size());
        assertTrue("eaten", h.playUntil(() -> fish.fishData.hunger + tank.getFishes().get(1).fishData.hunger > hunger, 900));

        // a friend's tank fed past 95 % pays its bonus once, and dialog 21 names the friend
        SocialUser friend = (SocialUser) user.friends.get(0);
        onGameThread(() -> GameScreen.instance.changeTheme(friend, null));
        assertTrue(h.playUntil(() -> Config.dpiScale == 2 && AquariumScreen.instance.getFishes().size() == 1, 600));
        tank = AquariumScreen.instance;
        tank.tankData.hungerValue = 96;
        pickTool(tank.feederIconButton);
        int exp = user.experience;
        GameRun.tapTank(h, 400, 300);
        GameRun.tapTank(h, 400, 300);
        StyledAlertDialog bonus = GameRun.await(h, StyledAlertDialog.class);
        assertTrue(((TextView) bonus.findViewById(R.id.dialog_message)).getText().toString().contains(friend.name));
        assertEquals(exp + user.gameConfig.friendFeederFillExp, user.experience);

        user.money = 0;
        int toasts = ShadowToast.shownToastCount(), food = tank.fishGroup.getActors().size();
        GameRun.tapTank(h, 400, 300);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(tank.fishGroup.getActors().size() <= food);
    }

    @Test
    public void cleaningFadesDirtAndPays() {
        onGameThread(() -> tank.createDirtTiles());
        pickTool(tank.cleanCageIconButton);
        assertEquals(4, AquariumScreen.interactionMode);
        int money = user.money;
        java.util.List<TapButton> tiles = new java.util.ArrayList<>();
        for (Object o : tank.gameContainer.getActors())
            if (o instanceof TapButton)
                tiles.add((TapButton) o);
        assertEquals(51, tiles.size());
        // rubbed one by one from the top where a touch reaches them; a tile under another (or
        // under a fish or a button) is rubbed once that one is gone
        for (int pass = 0; pass < 3; pass++)
            for (int i = tiles.size() - 1; i >= 0; i--)
                if (tank.gameContainer.getActors().contains(tiles.get(i)) && GameRun.tapReached(h, tiles.get(i), 0))
                    h.play(14);
        h.playSeconds(2);
        assertEquals(money + 15, user.money);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photoAndFullscreen() {
        GameRun.tapActor(h, tank.photoButton);
        h.playSeconds(1);
        assertEquals("PreviewDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertEquals(1, tank.bottomBar.color.a, 0);

        GameRun.tapActor(h, tank.fullscreenButton);
        h.playSeconds(1);
        assertEquals(3, tank.bottomBar.scaleX, 0.01);
        GameRun.tapActor(h, tank.fullscreenButton);
        h.playSeconds(1);
        assertEquals(1, tank.bottomBar.scaleX, 0.01);
    }

    @Test
    public void tappingAnEggShowsItsHatchTimer() {
        FishActor egg = tank.getFishes().get(2);
        assertTrue(egg instanceof garteto.actor.PulsingItem);
        // a tap where no fish swims over the egg
        assertTrue(GameRun.tapReached(h, egg, 900));
        h.playSeconds(0.5f);
        assertTrue(FishDialog.getInstance().dialogOpen);
        // 300 s to hatch: "About:" the minutes, counted up
        String shown = "";
        for (Node n : FishDialog.getInstance().activeGroup.getChildren())
            if (n instanceof garteto.widget.Label)
                shown = ((garteto.widget.Label) n).text;
        assertEquals("About:6m", shown);
    }
}
