/*
 * Robolectric tests start the game through GameRun before each test and drive the friends and gift
 * features by their buttons, then wait for the game's answer with playUntil or GameRun.await. The
 * friends tests go through the sign-in dialog to the friends dialog, then visit, remove, search
 * and add, checking Config.viewMode, the tank's owner and the session's friend list. The gift
 * tests open the basket (item 191) and the gift box (item 6) and compare the player's balances in
 * the game with what the server reports through atServer. The GameServer is stopped after each
 * test.
 */
package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.taldetor.android.game.fishadventure.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garteto.actor.DraggableActor;
import garteto.actor.GiftBasketWidget;
import garteto.birdland.UserData;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;

/** From their buttons: the friends (sign-in name, visit, remove, add), the gift basket and the gift box. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndGiftsTest {
    /**
     * A fresh harness for each test, set up before it runs.
     */
    Harness h;

    @Before
    public void start() throws Exception {
        h = GameRun.start();
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    /** The row of the list whose user name is the given one, laid out as the list shows it. */
    static View row(ListView list, String name) {
        // Rows are built from the adapter without a view to reuse, so the whole adapter is
        // searched, not only the rows on screen; null means no row has the name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((android.widget.TextView) row.findViewById(R.id.userNameText)).getText().toString().equals(name))
                return row;
        }
        return null;
    }

    /** The friends button's first tap asks a new player for a name: given, the friends dialog opens. */
    FriendsDialog signIn(String name) {
        GameRun.tapButton(h, "friendsButton");
        // await waits until a dialog of that class is shown and returns it.
        SignInDialog signIn = GameRun.await(h, SignInDialog.class);
        ((EditText) signIn.findViewById(R.id.sign_in_name)).setText(name);
        signIn.findViewById(R.id.sign_in_ok).performClick();
        return GameRun.await(h, FriendsDialog.class);
    }

    /** Visits Sam from the friends dialog: Sam's tank is shown, in friend mode. */
    void visitSam(FriendsDialog friends) {
        row((ListView) friends.findViewById(R.id.friends_list), "Sam").findViewById(R.id.activateButton).performClick();
        // Friend mode is viewMode 2; the tank must belong to u2 and its fish must be loaded before
        // the wait ends.
        assertTrue(h.playUntil(() -> Config.viewMode == 2 && "u2".equals(AquariumScreen.instance.tankData.userId)
                && !AquariumScreen.instance.getFishes().isEmpty(), 900));
        assertFalse(friends.isShowing());
    }

    @Test
    public void aNamedPlayerVisitsAFriendsTankTwiceAndComesHome() {
        GameRun.tapButton(h, "friendsButton");
        SignInDialog signIn = GameRun.await(h, SignInDialog.class);
        ((EditText) signIn.findViewById(R.id.sign_in_name)).setText("   ");
        signIn.findViewById(R.id.sign_in_ok).performClick();
        h.playSeconds(1);
        assertTrue("an empty name is refused", signIn.isShowing());
        ((EditText) signIn.findViewById(R.id.sign_in_name)).setText("Kim");
        signIn.findViewById(R.id.sign_in_ok).performClick();

        visitSam(GameRun.await(h, FriendsDialog.class));
        GameRun.tapButton(h, "homeButton");
        // Home is viewMode 1 with the tank of u1 again.
        assertTrue(h.playUntil(() -> Config.viewMode == 1 && "u1".equals(AquariumScreen.instance.tankData.userId), 900));
        // the second visit: the friends dialog opens at once, and Sam's tank, known now, is shown again
        GameRun.tapButton(h, "friendsButton");
        visitSam(GameRun.await(h, FriendsDialog.class));
    }

    @Test
    public void aFriendIsRemovedThenFoundAndAddedAgain() {
        FriendsDialog friends = signIn("Kim");
        ListView list = (ListView) friends.findViewById(R.id.friends_list);
        // Delete buttons stay hidden until the edit button puts the list in edit mode.
        assertNotEquals(View.VISIBLE, row(list, "Sam").findViewById(R.id.deleteButton).getVisibility());
        friends.findViewById(R.id.friends_edit).performClick();
        row(list, "Sam").findViewById(R.id.deleteButton).performClick();
        // Removing asks for confirmation first; its ok button sends the removal.
        GameRun.await(h, StyledAlertDialog.class).findViewById(R.id.button_ok).performClick();
        // The wait ends only once the session no longer holds u2 and the empty-list message shows.
        assertTrue(h.playUntil(() -> GameSession.getInstance().userData.findFriend("u2") == null
                && friends.findViewById(R.id.emptyMessage).getVisibility() == View.VISIBLE, 300));
        assertNull(row(list, "Sam"));

        ((EditText) friends.findViewById(R.id.friends_search)).setText("sa");
        friends.findViewById(R.id.friends_search_button).performClick();
        ListView found = (ListView) friends.findViewById(R.id.friends_search_list);
        assertTrue(h.playUntil(() -> found.getAdapter().getCount() == 1, 300));
        found.getAdapter().getView(0, null, found).findViewById(R.id.addButton).performClick();
        // Adding is done once u2 is back among the session's friends and the empty message is
        // gone.
        assertTrue(h.playUntil(() -> GameSession.getInstance().userData.findFriend("u2") != null
                && friends.findViewById(R.id.emptyMessage).getVisibility() == View.GONE, 300));
    }

    /** The tank's gift box of that item id: 191 the basket of received gifts, 6 the box of prizes. */
    static GiftBasketWidget box(String itemId) {
        // Null if the tank holds no gift box with that item id.
        for (DraggableActor item : AquariumScreen.instance.getItems())
            if (item instanceof GiftBasketWidget && item.data.itemId.equals(itemId))
                return (GiftBasketWidget) item;
        return null;
    }

    @Test
    public void theSenderOfAGiftIsFoundAndVisitedWithNoWaitLeftOpen() {
        // tapReached must report that the tap reached the basket's button within the limit.
        assertTrue(GameRun.tapReached(h, box("191").basketButton, 900));
        ListView gifts = (ListView) GameRun.await(h, GiftListDialog.class).findViewById(R.id.gifts_list);
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.gift_visit).performClick();
        FriendsDialog friends = GameRun.await(h, FriendsDialog.class);
        ListView found = (ListView) friends.findViewById(R.id.friends_search_list);
        assertTrue(h.playUntil(() -> found.getAdapter().getCount() == 1, 300));
        // After the search, no WaitDialog may still be showing.
        for (android.app.Dialog open : ShadowDialog.getShownDialogs())
            assertFalse("no request waits", open instanceof WaitDialog && open.isShowing());
        found.getAdapter().getView(0, null, found).findViewById(R.id.activateButton).performClick();
        assertTrue(h.playUntil(() -> Config.viewMode == 2 && "u2".equals(AquariumScreen.instance.tankData.userId), 900));
    }

    /** The player's balance (money or feather) as the server keeps it: its answer to a log-in. */
    static int atServer(String balance) {
        try {
            // The server's log-in answer for u1 is read; a JSON failure becomes an AssertionError,
            // so the callers need not declare it.
            return GameRun.server("get_user_data?uid=u1").getJSONObject("user_info").getInt(balance);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The first gift of the basket's list, once the basket is tapped. */
    View firstGift(GiftBasketWidget basket) {
        assertTrue(GameRun.tapReached(h, basket.basketButton, 900));
        ListView list = (ListView) GameRun.await(h, GiftListDialog.class).findViewById(R.id.gifts_list);
        return list.getAdapter().getView(0, null, list);
    }

    /** The message of the dialog shown last, once it shows; its button closes it. */
    String closeShown() {
        StyledAlertDialog shown = GameRun.await(h, StyledAlertDialog.class);
        String message = ((android.widget.TextView) shown.findViewById(R.id.dialog_message)).getText().toString();
        // The negative button closes the dialog, so the next await finds a new one.
        shown.findViewById(R.id.dialog_negative).performClick();
        return message;
    }

    @Test
    public void basketGiftsAreOpenedOrTakenAsARewardAndGiftBoxPrizesPicked() {
        UserData user = GameSession.getInstance().userData;
        GiftBasketWidget basket = box("191"), giftBox = box("6");
        // The basket's gift list is held here, looked up by its userItemId read as an int; it must
        // be empty once its three gifts are used.
        ArrayList gifts = user.giftsByType.get(Integer.parseInt(basket.data.userItemId));
        firstGift(basket).findViewById(R.id.gift_open).performClick();
        // The first gift is the snail; the wait ends once GameRun.count for "3" is one.
        assertTrue(h.playUntil(() -> GameRun.count("3") == 1, 900));
        assertEquals(h.activity.getString(R.string.win, "Cute Snail"), closeShown());

        // a coin gift opened, a seashell gift taken by its Reward: the server pays, the game shows it
        int coins = user.money, shells = user.feather, serverCoins = atServer("money"), serverShells = atServer("feather");
        firstGift(basket).findViewById(R.id.gift_open).performClick();
        assertTrue(h.playUntil(() -> user.money == coins + user.gameConfig.giftCoins, 900));
        assertEquals(serverCoins + user.gameConfig.giftCoins, atServer("money"));
        closeShown();
        // Show leads to the reward dialog; its message names the feather amount, and its negative
        // button takes the reward.
        firstGift(basket).findViewById(R.id.gift_show).performClick();
        StyledAlertDialog reward = GameRun.await(h, StyledAlertDialog.class);
        assertEquals(h.activity.getString(R.string.dialog_reward_message, user.gameConfig.giftFeathers),
                ((android.widget.TextView) reward.findViewById(R.id.dialog_message)).getText().toString());
        reward.findViewById(R.id.dialog_negative).performClick();
        assertTrue(h.playUntil(() -> user.feather == shells + user.gameConfig.giftFeathers, 900));
        assertEquals(serverShells + user.gameConfig.giftFeathers, atServer("feather"));
        assertTrue(gifts.isEmpty());
        closeShown();

        // the gift box (item 6): its coins are a prize, named by their amount; then its item 2
        assertTrue(GameRun.tapReached(h, giftBox.giftButton, 900));
        ((ViewGroup) GameRun.await(h, GiftPickDialog.class).findViewById(R.id.gift_cards)).getChildAt(1).performClick();
        assertEquals(h.activity.getString(R.string.win, user.gameConfig.giftCoins + " coins"), closeShown());
        // Twice giftCoins: once from the basket's coin gift and once from the box's prize.
        assertEquals(serverCoins + 2 * user.gameConfig.giftCoins, atServer("money"));
        assertTrue(GameRun.tapReached(h, giftBox.giftButton, 900));
        // The box's second pick uses its single card, which yields item 2.
        GameRun.await(h, GiftPickDialog.class).findViewById(R.id.gift_card).performClick();
        assertTrue(h.playUntil(() -> GameRun.count("2") == 1, 900));
    }
}
