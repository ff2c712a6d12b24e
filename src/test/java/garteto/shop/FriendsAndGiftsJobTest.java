package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taldetor.android.game.fishadventure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garteto.actor.DraggableActor;
import garteto.actor.GiftBasketWidget;
import garteto.birdland.SocialUser;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import harness.GameServer;

/** Jobs 14 and 15: the friends dialog (sign-in name, visit, remove, add) and the gifts. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndGiftsJobTest {
    GameRun run;

    @Before
    public void start() throws Exception {
        run = new GameRun();
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    /** The row of the list whose user name is the given one, laid out as the list shows it. */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((android.widget.TextView) row.findViewById(R.id.userNameText)).getText().toString().equals(name))
                return row;
        }
        return null;
    }

    @Test
    public void anEmptyNameIsRefusedAndATypedOneIsSent() {
        List<String> named = new ArrayList<>();
        SignInDialog signIn = new SignInDialog(run.activity, R.style.SignInDialogTheme);
        signIn.setListener(new SignInListener() {
            public void onSuccess(String name) { named.add(name); }
            public void onFailure(String error) { named.add("failed " + error); }
        });
        signIn.show();

        ((EditText) signIn.findViewById(R.id.sign_in_name)).setText("   ");
        signIn.findViewById(R.id.sign_in_ok).performClick();
        run.h.playSeconds(1);
        assertTrue(signIn.isShowing());
        assertTrue(named.isEmpty());

        ((EditText) signIn.findViewById(R.id.sign_in_name)).setText("Kim");
        signIn.findViewById(R.id.sign_in_ok).performClick();
        assertTrue(run.h.playUntil(() -> !named.isEmpty(), 300));
        assertEquals("Kim", named.get(0));
        assertFalse(signIn.isShowing());
    }

    @Test
    public void visitingAFriendShowsTheFriendsTank() {
        GiftInfoDialog friends = new GiftInfoDialog(run.activity, R.style.DialogTheme);
        friends.show();
        ListView list = (ListView) friends.findViewById(R.id.friends_list);
        row(list, "Sam").findViewById(R.id.activateButton).performClick();

        assertTrue(run.h.playUntil(() -> Config.dpiScale == 2 && AquariumScreen.instance.tankData != null
                && "u2".equals(AquariumScreen.instance.tankData.userId), 900));
        assertFalse(friends.isShowing());
    }

    @Test
    public void aFriendIsRemovedThenFoundAndAddedAgain() {
        GiftInfoDialog friends = new GiftInfoDialog(run.activity, R.style.DialogTheme);
        friends.show();
        ListView list = (ListView) friends.findViewById(R.id.friends_list);
        assertNull(row(list, "Sam").findViewById(R.id.deleteButton).getVisibility() == View.VISIBLE ? "delete shown" : null);
        friends.findViewById(R.id.friends_edit).performClick();
        row(list, "Sam").findViewById(R.id.deleteButton).performClick();
        run.await(StyledAlertDialog.class).findViewById(R.id.button_ok).performClick();
        assertTrue(run.h.playUntil(() -> GameSession.getInstance().userData.findFriend("u2") == null, 300));
        run.h.playSeconds(1);
        assertNull(row(list, "Sam"));
        assertEquals(View.VISIBLE, friends.findViewById(R.id.emptyMessage).getVisibility());

        ((EditText) friends.findViewById(R.id.friends_search)).setText("sa");
        friends.findViewById(R.id.friends_search_button).performClick();
        ListView found = (ListView) friends.findViewById(R.id.friends_search_list);
        assertTrue(run.h.playUntil(() -> found.getAdapter().getCount() == 1, 300));
        found.getAdapter().getView(0, null, found).findViewById(R.id.addButton).performClick();
        assertTrue(run.h.playUntil(() -> GameSession.getInstance().userData.findFriend("u2") != null, 300));
        run.h.playSeconds(1);
        assertEquals(View.GONE, friends.findViewById(R.id.emptyMessage).getVisibility());
    }

    GiftBasketWidget giftBox() {
        for (DraggableActor item : AquariumScreen.instance.getItems())
            if (item instanceof GiftBasketWidget)
                return (GiftBasketWidget) item;
        throw new AssertionError("no gift box in the tank");
    }

    @Test
    public void aBasketGiftOpenedJoinsTheTankAndIsShown() {
        GiftBasketWidget box = giftBox();
        ArrayList gifts = GameSession.getInstance().userData.giftsByType.get(Integer.parseInt(box.data.userItemId));
        GiftDialog2 basket = new GiftDialog2(run.activity, gifts, box);
        run.activity.fishInfo = basket;
        basket.show();
        ListView list = (ListView) basket.findViewById(R.id.gifts_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.gift_open).performClick();

        assertTrue(run.h.playUntil(() -> run.count("3") == 1, 900));
        assertTrue(gifts.isEmpty());
        StyledAlertDialog won = run.await(StyledAlertDialog.class);
        assertEquals(run.activity.getString(R.string.win, "Cute Snail"),
                ((android.widget.TextView) won.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void aGiftPickedFromTheBoxIsToldInDialog23() {
        GiftBasketWidget box = giftBox();
        ArrayList gifts = GameSession.getInstance().userData.giftsByType.get(Integer.parseInt(box.data.userItemId));
        GiftPickDialog pick = new GiftPickDialog(run.activity, gifts, box);
        run.activity.sessionInfo = pick;
        pick.show();
        pick.findViewById(R.id.gift_cards).findViewById(R.id.gift_card).performClick();

        assertTrue(run.h.playUntil(() -> run.count("3") == 1, 900));
        StyledAlertDialog won = run.await(StyledAlertDialog.class);
        assertEquals(run.activity.getString(R.string.win, "Shell"),
                ((android.widget.TextView) won.findViewById(R.id.dialog_message)).getText().toString());
    }
}
