/*
 * Robolectric tests that buy goods through the shop's own views and check what each purchase
 * changes. Each test calls start, which runs GameRun.start with a server variant (null for the
 * plain data) into the shared field h and taps the shop button. The test then clicks a grid cell
 * found by label and id and answers the dialog that follows. Purchases finish only as the game
 * runs, so it plays with h.playUntil until the tank or the user data shows the result. The @After
 * method stops GameServer whether the test passed or failed.
 */
package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import garteto.actor.DraggableActor;
import garteto.actor.FishActor;
import garteto.birdland.DrawableHolder;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;

/** The shop, from its button, through the server stand-in and the billing stand-in; a goal met by a purchase, a collection completed. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Set by start, which every test calls first; until then it is null.
     */
    Harness h;

    /** The game starts on the server's data as a variant changes it (GameRun.start); the shop button opens the shop. */
    void start(String variant) throws Exception {
        h = GameRun.start(variant);
        GameRun.tapButton(h, "shopButton");
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    /** Taps the details area of the shop cell for the good with this label and id. */
    static void tapGood(ShopDialog shop, String label, int id) {
        // Label and index are matched together, since an index alone does not single out a good;
        // the first matching cell is tapped.
        GridView grid = (GridView) shop.findViewById(R.id.shop_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            DrawableHolder good = (DrawableHolder) grid.getAdapter().getItem(i);
            if (good.label.equals(label) && good.index == id) {
                // getView with a null convertView builds a fresh row bound to this good, so
                // clicking its details area runs the listener the adapter set, though the row is
                // never on screen.
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.productDetails).performClick();
                return;
            }
        }
        // Reached only when no cell matches, so a good missing from the catalog fails the test
        // instead of passing silently.
        throw new AssertionError("no " + label + " " + id + " in the shop");
    }

    @Test
    public void boughtDecorAndFishAppearInTheTank() throws Exception {
        start(null);
        // Read before the first purchase so later checks are differences: after item 3 at 30 and
        // item 74 at 40 the balance is money - 70.
        int money = GameSession.getInstance().userData.money;
        ShopDialog shop = GameRun.await(h, ShopDialog.class);
        tapGood(shop, "item", 3);
        // Every confirmation here is answered with its dialog_negative button, after which the
        // purchase goes ahead.
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.dialog_negative).performClick();
        // The item appears only as the game runs, so frames are played until one copy of item 3 is
        // counted, failing once the limit of 900 passes.
        assertTrue(h.playUntil(() -> GameRun.count("3") == 1, 900));
        assertEquals(money - 30, GameSession.getInstance().userData.money);
        // food: the shop sells item 74 of game.json
        tapGood(shop, "item", 74);
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.dialog_negative).performClick();
        assertTrue(h.playUntil(() -> GameRun.count("74") == 1, 900));
        assertEquals(money - 30 - 40, GameSession.getInstance().userData.money);

        tapGood(shop, "bird", 24);
        PurchaseDialog buy = GameRun.await(h, PurchaseDialog.class);
        EditText name = (EditText) buy.findViewById(R.id.bird_name);
        // A bird opens PurchaseDialog instead of the confirmation, with the name field prefilled
        // from purchase_default_name.
        assertEquals(h.activity.getString(R.string.purchase_default_name), name.getText().toString());
        name.setText("Dot");
        buy.findViewById(R.id.btn_buy).performClick();
        // Passes once some fish carries both bird id 24 and the typed name; a copy with another
        // name does not count.
        assertTrue(h.playUntil(() -> {
            for (FishActor fish : AquariumScreen.instance.getFishes())
                if (fish.fishData.parrotId.equals("24") && fish.fishData.name.equals("Dot"))
                    return true;
            return false;
        }, 900));
    }

    @Test
    public void aGoalCountsThePurchasePaysItsRewardAndTheGoalButtonListsTheRest() throws Exception {
        start(null);
        int money = GameSession.getInstance().userData.money;
        // goal 1: buy one sea plant (item 1, 50 coins) for 100 coins
        tapGood(GameRun.await(h, ShopDialog.class), "item", 1);
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.dialog_negative).performClick();
        // Paying 50 and receiving the goal's 100 leaves money + 50; waiting on that exact sum
        // checks both the charge and the reward.
        assertTrue(h.playUntil(() -> GameSession.getInstance().userData.money == money - 50 + 100, 900));

        GameRun.tapButton(h, "goalButton");
        StyledAlertDialog goals = GameRun.await(h, StyledAlertDialog.class);
        assertEquals("Big spender: 50/500", ((TextView) goals.findViewById(R.id.dialog_message)).getText().toString());

        // the next purchase's answer leaves the goal's reward, not yet synced, counted
        GameRun.tapButton(h, "shopButton");
        tapGood(GameRun.await(h, ShopDialog.class), "item", 2);
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.dialog_negative).performClick();
        assertTrue(h.playUntil(() -> GameRun.count("2") == 1, 900));
        // 50 out, 100 in, 80 out gives money - 30, so the reply to this purchase kept the reward
        // instead of overwriting it.
        assertEquals(money - 50 + 100 - 80, GameSession.getInstance().userData.money);

        // a collection: the Christmas bag of a friend's tank gives toy 46, the one toy of
        // collection 10; the own bag then shows it complete, and its claim pays item 3
        GameRun.visitFriend(h, "Sam");
        // The friend's tank appears only after loading, so the test waits for its bag, item 132,
        // before tapping it.
        assertTrue(h.playUntil(() -> GameRun.count("132") == 1, 900));
        tapItem("132");
        GameRun.await(h, RandomRewardDialog.class);
        GameRun.tapButton(h, "homeButton");
        // viewMode 1 together with the bag marks the own tank as shown again; the bag alone could
        // still be the friend's.
        assertTrue(h.playUntil(() -> Config.viewMode == 1 && GameRun.count("132") == 1, 900));
        tapItem("132");
        GameRun.await(h, CollectionDialog.class).findViewById(R.id.collection_claim).performClick();
        assertTrue(h.playUntil(() -> GameRun.count("3") == 1, 900));
    }

    @Test
    public void everyFoodItemOfTheCatalogIsSold() throws Exception {
        start(null);
        int money = GameSession.getInstance().userData.money;
        // the feeder, item 132 of game.json, is food like item 74
        tapGood(GameRun.await(h, ShopDialog.class), "item", 132);
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.dialog_negative).performClick();
        // The tank starts with one item 132, the bag the collection test taps, so one bought
        // feeder makes two.
        assertTrue(h.playUntil(() -> GameRun.count("132") == 2, 900));
        assertEquals(money - 100, GameSession.getInstance().userData.money);
    }

    /** Taps the tank's item of this id where no fish swims over it. */
    void tapItem(String itemId) {
        // Taps every item with this id, asserting each tap lands within 900; an id with no item
        // taps nothing and passes.
        for (DraggableActor item : AquariumScreen.instance.getItems())
            if (itemId.equals(item.data.itemId))
                assertTrue(GameRun.tapReached(h, item, 900));
    }

    /** The grid's position of the good with this label and id. */
    static int position(GridView grid, String label, int id) {
        // Same match as tapGood, but returns the index so a test can bind rows itself.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            DrawableHolder good = (DrawableHolder) grid.getAdapter().getItem(i);
            if (good.label.equals(label) && good.index == id)
                return i;
        }
        throw new AssertionError("no " + label + " " + id + " in the shop");
    }

    @Test
    public void aRowTheGridBindsAgainShowsWhatAFreshRowOfItsGoodShows() throws Exception {
        // item 2 is on sale (20 %); theme 1 is the player's own
        start("shop-sale");
        GridView grid = (GridView) GameRun.await(h, ShopDialog.class).findViewById(R.id.shop_gridview);
        // scrolling, the grid binds the owned theme's row again for the good on sale
        android.view.View row = grid.getAdapter().getView(position(grid, "theme", 1), null, grid);
        row = grid.getAdapter().getView(position(grid, "item", 2), row, grid);
        android.view.View fresh = grid.getAdapter().getView(position(grid, "item", 2), null, grid);
        // Whatever the theme's binding set must be reset for the sale good, so the recycled row's
        // icon, price, badge and discount views must match a fresh row's visibility.
        for (int id : new int[] {R.id.icon, R.id.regularPrice, R.id.badge, R.id.discounted})
            assertEquals(fresh.findViewById(id).getVisibility(), row.findViewById(id).getVisibility());
        assertEquals("20%", ((TextView) row.findViewById(R.id.discounted)).getText().toString());
    }

    @Test
    public void aThemeWhoseBackgroundCannotBeDownloadedEndsTheWaitWithAMessage() throws Exception {
        // theme 4 is sold, but the server has no background file for it
        start("missing-theme");
        tapGood(GameRun.await(h, ShopDialog.class), "theme", 4);
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.dialog_negative).performClick();
        StyledAlertDialog message = GameRun.await(h, StyledAlertDialog.class);
        assertEquals(h.activity.getString(R.string.data_error_download), ((TextView) message.findViewById(R.id.dialog_message)).getText().toString());
        h.playSeconds(1);
        // getShownDialogs keeps dialogs after they close, so each WaitDialog is checked with
        // isShowing rather than for being absent.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            assertTrue(!(d instanceof WaitDialog) || !d.isShowing());
    }

    @Test
    public void tooFewCoinsEndsAtTheUnpaidStoreWithNothingGranted() throws Exception {
        start("no-coins");
        tapGood(GameRun.await(h, ShopDialog.class), "item", 3);
        // With no coins the low-funds dialog leads to the store; its buy button reaches billing,
        // which is not available here.
        GameRun.await(h, LowCoinsDialog.class).findViewById(R.id.low_funds_buy).performClick();
        h.playSeconds(2);

        assertEquals("Purchase not completed: the store is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameSession.getInstance().userData.money);
        assertEquals(0, GameRun.count("3"));
    }
}
