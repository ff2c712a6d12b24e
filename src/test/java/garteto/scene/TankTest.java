/*
 * Drives the whole game through GameRun against the local server and plays the player's tank by
 * touches at real screen coordinates. Tools are picked from the slider, fish are scared, healed,
 * fed, bred and sold, decor is dragged, dirt is rubbed off and a chest is opened. Results are
 * checked both in the client's UserData and in the server's replies. start fixes the random seed
 * and keeps the harness, the current AquariumScreen and the session's user. After visiting a
 * friend or showing another cage, the tank field must be read again from AquariumScreen.instance.
 * Each variant selects server data prepared for one case: a weak fish, no coins, a fed friend's
 * tank or a tank holding only an egg.
 */
package garteto.scene;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.taldetor.android.game.fishadventure.R;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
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
import garteto.birdland.UserData;
import garteto.data.GameSession;
import garteto.scenegraph.Node;
import garteto.shop.FishDialog;
import garteto.shop.StyledAlertDialog;
import garteto.util.Config;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;

/** The player's tank, played from the game's start on touches. */
@RunWith(RobolectricTestRunner.class)
public class TankTest {
    Harness h;
    AquariumScreen tank;
    UserData user;

    /** The game starts on the server's data as a variant changes it (GameRun.start). */
    void start(String variant) throws Exception {
        com.badlogic.gdx.math.MathUtils.random.setSeed(1); // the fish swim the same ways on every run
        h = GameRun.start(variant);
        // Only the screen current at start. It goes stale after visitFriend, showCage or restart.
        tank = AquariumScreen.instance;
        user = GameSession.getInstance().userData;
    }

    @After
    public void stop() {
        // The server is stopped after each test, so each start begins from its variant's data.
        GameServer.stop();
    }

    void onGameThread(Runnable task) {
        GameRun.onGameThread(h, task);
    }

    /** Taps a tool: the big button of the current tool opens the slider, then the tool's icon. */
    void pickTool(Object icon) {
        // The first touchable big button belongs to the current tool, and tapping it opens the
        // slider. The half-second pauses let the slider open before its icon is tapped and then
        // close again.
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
        // The assertion fails if no reachable point is found within the limit of 900.
        assertTrue(GameRun.tapReached(h, f, 900));
    }

    static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    @Test
    public void tankLivesOnItsOwn() throws Exception {
        start(null);
        // Its starting position and hunger are recorded for the comparisons below.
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
    public void fingerModeScaresAndHealsFish() throws Exception {
        // a weak fish (health 10) and a player 1 point short of level 3
        start("weak-fish");
        FishActor fish = tank.getFishes().get(0);
        // a touch on open water within 120 px of the middle of the fish's lower edge, right of and
        // below the fish, once it swims mid-tank: it flees to the left
        float[] at = new float[4];
        // The array carries the values out of the lambda: the fish's centre and a point 80 to its
        // right and 30 below its bottom. The wait ends once the fish is mid-tank and that point
        // hits the background sprite, that is open water.
        assertTrue(h.playUntil(() -> {
            at[0] = fish.getX() + fish.getWidth() / 2;
            at[1] = fish.getY() + fish.getHeight() / 2;
            at[2] = at[0] + 80;
            at[3] = fish.getY() - 30;
            return at[0] > 300 && at[0] < 600 && tank.getRoot().hit(at[2], at[3]) instanceof BatchWrappedSprite;
        }, 900));
        GameRun.tapTank(h, at[2], at[3]);
        h.playSeconds(1);
        // After one second the fish's centre is farther from the touch point than it was at the
        // tap.
        assertTrue("flees", distance(at[2], at[3], fish.getX() + fish.getWidth() / 2, fish.getY() + fish.getHeight() / 2)
                > distance(at[2], at[3], at[0], at[1]));

        // the weak fish healed: its reward (5 coins, 2 experience) brings the next level
        int money = user.money, level = user.level;
        tapFish(fish);
        h.playSeconds(3);
        // healed to the full (less the point a 72 s fatigue tick may have taken since)
        assertEquals(fish.fishData.maxValue, fish.fishData.happiness, 1);
        assertEquals(money + 5, user.money);
        assertEquals(level + 1, user.level);
        // The level-up toast names the new level.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(level + 1)));
    }

    @Test
    public void toolSliderSetsModesAndRefusesDecorInAFriendsTank() throws Exception {
        start(null);
        // The fish, decor and finger tools set modes 2, 3 and 1.
        pickTool(tank.fishIconButton);
        assertEquals(2, AquariumScreen.interactionMode);
        pickTool(tank.decorIconButton);
        assertEquals(3, AquariumScreen.interactionMode);
        pickTool(tank.fingerIconButton);
        assertEquals(1, AquariumScreen.interactionMode);

        GameRun.visitFriend(h, "Sam");
        // The visit replaces the screen, so the tank is read again.
        tank = AquariumScreen.instance;
        int toasts = ShadowToast.shownToastCount();
        // In a friend's tank the decor tool is refused: the mode stays 1 and exactly one toast
        // shows.
        pickTool(tank.decorIconButton);
        assertEquals(1, AquariumScreen.interactionMode);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(h.activity.getString(R.string.decor_not_in_friends_tank), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds a fish by its name. It throws an AssertionError when no fish has that name.
     */
    FishHook fish(String name) {
        for (FishActor f : tank.getFishes())
            if (f.fishData.name.equals(name))
                return (FishHook) f;
        throw new AssertionError("no fish " + name);
    }

    /** Taps the fish popup's button drawn with that region. */
    void tapPopupButton(String region) {
        // Buttons are matched by the name of their atlas region, and every matching button is
        // tapped. The one-second pause lets the tap take effect.
        for (Node n : FishDialog.getInstance().activeGroup.getChildren())
            if (n instanceof garteto.widget.Button && region.equals(((AtlasRegion) ((garteto.widget.Button) n).region).name))
                GameRun.tapActor(h, n);
        h.playSeconds(1);
    }

    @Test
    public void breedingFromTheFishPopupLaysAnEggAndTheServerKeepsIt() throws Exception {
        start(null);
        pickTool(tank.fishIconButton);
        FishHook stripe = fish("Stripe"), fin = fish("Fin");
        int fishes = tank.getFishes().size(), money = user.money, shells = user.feather, exp = user.experience;
        tapFish(stripe);
        h.playSeconds(1);
        assertTrue(FishDialog.getInstance().dialogOpen);
        tapPopupButton("breedBtn");
        // the question names the breed price of game.json's fish_defaults
        StyledAlertDialog ask = GameRun.await(h, StyledAlertDialog.class);
        // The question is formatted with 20 and 1, the same 20 coins and 1 feather deducted below.
        assertEquals(h.activity.getString(R.string.breed_confirm, 20, 1), ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        // The button with the negative id confirms here: the breeding starts after it, and the
        // sell question below uses it for yes as well.
        ask.findViewById(R.id.dialog_negative).performClick();
        // Mode 6 lasts while the breeding plays. After the skip, the mode returns to 2 with both
        // parents back in gameContainer and the skip button gone from the bar.
        assertTrue(h.playUntil(() -> AquariumScreen.interactionMode == 6, 100));
        h.playSeconds(3);
        GameRun.tapActor(h, tank.skipButton);
        assertTrue(h.playUntil(() -> AquariumScreen.interactionMode == 2, 300));
        assertTrue(tank.gameContainer.getActors().contains(stripe) && tank.gameContainer.getActors().contains(fin));
        assertFalse(tank.bottomBar.getActors().contains(tank.skipButton));

        // the egg lies by the nest, the parents rest, the price and the breeding's experience are counted
        assertTrue(h.playUntil(() -> tank.getFishes().size() == fishes + 1, 300));
        FishActor egg = tank.getFishes().get(fishes);
        assertEquals(1, egg.fishData.stage);
        assertEquals("12", egg.fishData.specie);
        assertTrue(tank.tankData.parrots.contains(egg.fishData));
        assertFalse(stripe.fishData.canBreed || fin.fishData.canBreed);
        // The breeding costs 20 coins and 1 feather and gives 10 experience.
        assertEquals(money - 20, user.money);
        assertEquals(shells - 1, user.feather);
        assertEquals(exp + 10, user.experience);
        // The server's stored money and feathers match the client's after the breeding.
        JSONObject me = GameRun.server("get_user_data?uid=u1").getJSONObject("user_info");
        assertEquals(user.money, me.getInt("money"));
        assertEquals(user.feather, me.getInt("feather"));
        // The server keeps one more fish, the last one as an egg, and stores can_breed 0 for one
        // of the parents.
        JSONArray kept = GameRun.server("get_cage_info?uid=u1&user_id=u1&user_cage_id=1").getJSONArray("parrots");
        assertEquals(fishes + 1, kept.length());
        assertEquals("egg", kept.getJSONObject(fishes).getString("stage"));
        for (int i = 0; i < fishes; i++)
            if (kept.getJSONObject(i).getString("user_parrot_id").equals(stripe.fishData.userParrotId))
                assertEquals(0, kept.getJSONObject(i).getInt("can_breed"));

        // the animation's own end after the skip breeds nothing more, and the parents cannot breed again at once
        h.playSeconds(15);
        assertEquals(fishes + 1, tank.getFishes().size());
        tapFish(fin);
        h.playSeconds(1);
        tapPopupButton("breedBtn");
        assertEquals(h.activity.getString(R.string.breed_not_breedable), ShadowToast.getTextOfLatestToast());

        // sell: the popup's sell button → dialog 2 → yes → the server takes the fish and pays
        FishHook blue = fish("Blue");
        tapFish(blue);
        h.playSeconds(1);
        tapPopupButton("sellBtn");
        money = user.money;
        // Confirms the sale. The fish must leave both the screen and the tank data, and the
        // server's money must match.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertTrue(h.playUntil(() -> !tank.getFishes().contains(blue), 300));
        assertFalse(tank.tankData.parrots.contains(blue.fishData));
        assertEquals(money + blue.fishData.sellPriceCoins, user.money);
        assertEquals(user.money, serverMoney());
    }

    @Test
    public void theSellQuestionsNoButtonKeepsTheFish() throws Exception {
        start(null);
        pickTool(tank.fishIconButton);
        FishHook blue = fish("Blue");
        tapFish(blue);
        h.playSeconds(1);
        tapPopupButton("sellBtn");
        // The neutral button is the one labelled no.
        TextView no = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_neutral);
        assertEquals(h.activity.getString(android.R.string.no), no.getText().toString());
        no.performClick();
        h.playSeconds(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tank.getFishes().contains(blue));
    }

    @Test
    public void withoutCoinsFeedingAndBreedingAreRefused() throws Exception {
        start("no-coins");
        // Without coins, a tap with the feeder shows one toast and drops no food into fishGroup.
        pickTool(tank.feederIconButton);
        int toasts = ShadowToast.shownToastCount();
        GameRun.tapTank(h, 400, 300);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(0, tank.fishGroup.getActors().size());

        pickTool(tank.fishIconButton);
        tapFish(fish("Stripe"));
        h.playSeconds(1);
        tapPopupButton("breedBtn");
        // A LowCoinsDialog shows instead of the question, and the breeding mode 6 is never
        // entered.
        GameRun.await(h, garteto.shop.LowCoinsDialog.class);
        assertNotEquals(6, AquariumScreen.interactionMode);
    }

    static int serverMoney() throws Exception {
        return GameRun.server("get_user_data?uid=u1").getJSONObject("user_info").getInt("money");
    }

    @Test
    public void decorDragIsSaved() throws Exception {
        start(null);
        DraggableActor castle = null;
        // The castle is the item with item id 4. If several match, the last one is kept.
        for (DraggableActor d : tank.items)
            if ("4".equals(d.data.itemId))
                castle = d;
        pickTool(tank.decorIconButton);
        float x = castle.getX() + castle.getWidth() / 2, y = castle.getY() + castle.getHeight() / 2;
        // Tank coordinates are scaled to screen coordinates, and y is flipped because screen rows
        // count from the top. If the tank and the screen were both 480 high, tank y 100 would
        // become touch y 380. The drag goes 100 right and 300 up over 10 steps.
        h.drag(x / tank.getWidth() * h.width, (1 - y / tank.getHeight()) * h.height,
                (x + 100) / tank.getWidth() * h.width, (1 - (y + 300) / tank.getHeight()) * h.height, 10);
        // The full 100 units to the right are applied. The 300 upward are cut back to the floor
        // band's limit.
        assertEquals(x + 100 - castle.getWidth() / 2, castle.getX(), 1);
        assertTrue("kept on the floor band", castle.getY() <= tank.bottomLeftLimit.y);
        // sent within the 10 s of the save timer
        String id = castle.data.userItemId;
        // Waits until the server's stored position no longer holds x:330.
        assertTrue(h.playUntil(() -> !serverPosition(id).contains("x:330"), 500));
    }

    /** The item's position as the server stand-in keeps it. */
    static String serverPosition(String userItemId) {
        // JSONException is rethrown as an AssertionError, so callers such as the playUntil lambda
        // need no checked-exception handling. An empty string means the server has no such item.
        try {
            JSONArray items = GameRun.server("get_cage_info?uid=u1&user_id=u1&user_cage_id=1").getJSONArray("items");
            for (int i = 0; i < items.length(); i++)
                if (items.getJSONObject(i).getString("user_item_id").equals(userItemId))
                    return items.getJSONObject(i).getString("position");
            return "";
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedingDropsFoodThatFishEatAndAFriendsFullTankPaysABonus() throws Exception {
        // the friend's tank is 96 % fed
        start("fed-friend");
        pickTool(tank.feederIconButton);
        FishActor fish = tank.getFishes().get(0);
        // The sum of the first two fish's hunger values. A rise in it shows that food was eaten.
        float hunger = fish.fishData.hunger + tank.getFishes().get(1).fishData.hunger;
        // food dropped where a fish swims
        tapFish(fish);
        // One tap with the feeder drops 4 pieces of food into fishGroup.
        assertEquals(4, tank.fishGroup.getActors().size());
        assertTrue("eaten", h.playUntil(() -> fish.fishData.hunger + tank.getFishes().get(1).fishData.hunger > hunger, 900));

        // a friend's tank fed past 95 % pays its bonus once, and dialog 21 names the friend
        GameRun.visitFriend(h, "Sam");
        tank = AquariumScreen.instance;
        pickTool(tank.feederIconButton);
        int exp = user.experience;
        // Two taps take the 96 % tank past 95 %, so the bonus dialog shows and experience rises by
        // friendFeederFillExp.
        GameRun.tapTank(h, 400, 300);
        GameRun.tapTank(h, 400, 300);
        StyledAlertDialog bonus = GameRun.await(h, StyledAlertDialog.class);
        assertTrue(((TextView) bonus.findViewById(R.id.dialog_message)).getText().toString().contains("Sam"));
        assertEquals(exp + user.gameConfig.friendFeederFillExp, user.experience);
    }

    /** Dirt tiles are rubbed one by one from the top where a touch reaches them, until the tank is clean. */
    void clean() {
        pickTool(tank.cleanCageIconButton);
        assertEquals(4, AquariumScreen.interactionMode);
        java.util.List<TapButton> tiles = new java.util.ArrayList<>();
        for (Object o : tank.gameContainer.getActors())
            if (o instanceof TapButton)
                tiles.add((TapButton) o);
        // The dirty tank holds 51 dirt tiles.
        assertEquals(51, tiles.size());
        // a tile under another (or under a fish or a button) is rubbed once that one is gone
        for (int pass = 0; pass < 10 && tiles.stream().anyMatch(tank.gameContainer.getActors()::contains); pass++) {
            for (int i = tiles.size() - 1; i >= 0; i--)
                if (tank.gameContainer.getActors().contains(tiles.get(i)) && GameRun.tapReached(h, tiles.get(i), 0))
                    h.play(14);
            h.play(30); // the fish swim on
        }
        h.playSeconds(2);
    }

    /**
     * Reads AquariumScreen.instance rather than tank, so it still finds the chest after a restart.
     */
    ChestActor chest() {
        for (DraggableActor d : AquariumScreen.instance.items)
            if (d instanceof ChestActor)
                return (ChestActor) d;
        throw new AssertionError("no chest");
    }

    @Test
    public void theChestAndACleanedTankPayOnceAndAreKeptAcrossANewStart() throws Exception {
        start(null);
        int money = user.money;
        // a tap where no fish swims over the chest, nor the buttons on the right of the bar
        assertTrue(GameRun.tapReached(h, chest(), 900));
        h.playSeconds(2);
        // The chest pays 20 coins.
        assertEquals(money + 20, user.money);

        // the second tank, dirty in game.json
        GameRun.showCage(h, 1);
        tank = AquariumScreen.instance;
        clean();
        // Cleaning pays 15 coins, clears the dirty flag, and the server's money agrees.
        assertEquals(money + 20 + 15, user.money);
        assertFalse(tank.tankData.dirty);
        assertEquals(money + 20 + 15, serverMoney());

        // After the restart the money is kept, the chest pays nothing more and the second tank
        // shows no dirt tiles.
        h = GameRun.restart(h);
        user = GameSession.getInstance().userData;
        assertEquals(money + 20 + 15, user.money);
        assertTrue(GameRun.tapReached(h, chest(), 900));
        h.playSeconds(2);
        assertEquals("the chest is empty", money + 20 + 15, user.money);
        GameRun.showCage(h, 1);
        for (Object o : AquariumScreen.instance.gameContainer.getActors())
            assertFalse("no dirt", o instanceof TapButton);
    }

    @Test
    public void photoAndFullscreen() throws Exception {
        start(null);
        GameRun.tapActor(h, tank.photoButton);
        h.playSeconds(1);
        assertEquals("PreviewDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        // The photo opens the preview dialog while the bottom bar stays fully opaque.
        assertEquals(1, tank.bottomBar.color.a, 0);

        GameRun.tapActor(h, tank.fullscreenButton);
        h.playSeconds(1);
        // Fullscreen stretches the bottom bar's scaleX to 3, and a second tap brings it back to 1.
        assertEquals(3, tank.bottomBar.scaleX, 0.01);
        GameRun.tapActor(h, tank.fullscreenButton);
        h.playSeconds(1);
        assertEquals(1, tank.bottomBar.scaleX, 0.01);
    }

    @Test
    public void tappingAnEggShowsItsHatchTimer() throws Exception {
        start(null);
        // The third fish is the egg, shown as a PulsingItem.
        FishActor egg = tank.getFishes().get(2);
        assertTrue(egg instanceof garteto.actor.PulsingItem);
        // a tap where no fish swims over the egg
        assertTrue(GameRun.tapReached(h, egg, 900));
        h.playSeconds(0.5f);
        assertTrue(FishDialog.getInstance().dialogOpen);
        // 300 s to hatch: "About:" the minutes, counted up
        String shown = "";
        // The last Label in the popup's group is the one holding the timer text.
        for (Node n : FishDialog.getInstance().activeGroup.getChildren())
            if (n instanceof garteto.widget.Label)
                shown = ((garteto.widget.Label) n).text;
        assertEquals("About:6m", shown);
    }

    @Test
    public void skippingTheBreedingKeepsTheMusicOffThatThePlayerTurnedOff() throws Exception {
        start(null);
        GameRun.tapButton(h, "settingsButton");
        // The music switch in the top panel turns music off and leaves sound on.
        com.taldetor.android.game.fishadventure.toppanel.TopPanel.instance.getView().findViewById(R.id.top_panel_music).performClick();
        assertFalse(garteto.data.GamePrefs.getInstance().musicOn);
        assertTrue(garteto.data.GamePrefs.getInstance().soundOn);
        assertFalse(garteto.screen.GameScreen.instance.ambientMusic.isPlaying());
        pickTool(tank.fishIconButton);
        tapFish(fish("Stripe"));
        h.playSeconds(1);
        tapPopupButton("breedBtn");
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.dialog_negative).performClick();
        assertTrue(h.playUntil(() -> AquariumScreen.interactionMode == 6, 100));
        h.playSeconds(3);
        GameRun.tapActor(h, tank.skipButton);
        assertTrue(h.playUntil(() -> AquariumScreen.interactionMode == 2, 300));
        // The music stays off after the skipped breeding as well.
        assertFalse(garteto.screen.GameScreen.instance.ambientMusic.isPlaying());
    }

    @Test
    public void aTankWithOnlyAnEggKeepsTheHungerAndHealthBars() throws Exception {
        // the second tank's one fish is an egg: no grown fish to average
        start("egg-tank");
        GameRun.showCage(h, 1);
        h.playSeconds(6);
        int bars = 0;
        // Each bar counts only when its scaleX is a number. A NaN, such as 0/0 from averaging no
        // grown fish, counts as a missing bar.
        for (Node bar : tank.bottomBar.getChildren())
            if ("hungerBg".equals(bar.name) || "happyBg".equals(bar.name))
                bars += Float.isNaN(bar.scaleX) ? 0 : 1;
        assertEquals(2, bars);
    }
}
