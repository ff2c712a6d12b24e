/*
 * Robolectric tests that open the tank's dialogs and panels from their buttons and check what they
 * show and change. start runs GameRun.start with a server variant and keeps three things in fields
 * the tests share: the harness, the activity cast to MainActivity and the AquariumScreen of that
 * moment. Dialogs are clicked through their views, while the roulette's buttons are game actors,
 * clicked on the game thread through click. Most results arrive only as the game runs, so tests
 * play frames with h.playUntil or h.playSeconds before checking; @After stops GameServer.
 */
package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.FacebookActivity;
import com.taldetor.android.game.fishadventure.activity.MainActivity;
import com.taldetor.android.view.flingview.BreedLogItem;
import com.taldetor.android.view.flingview.ElixirItem;
import com.taldetor.android.view.flingview.PetLabItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import garteto.birdland.OwnedItem;
import garteto.birdland.UserData;
import garteto.data.GameSession;
import garteto.data.ItemRepository;
import garteto.dialog.CagesDialog;
import garteto.dialog.OfferDialog;
import garteto.dialog.RoulettePanel;
import garteto.scene.AquariumScreen;
import garteto.widget.Button;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;

/** From their buttons: the tanks, the roulette, the pet lab, the offers, the social buttons. */
@RunWith(RobolectricTestRunner.class)
public class TankDialogsTest {
    Harness h;
    MainActivity activity;
    AquariumScreen tank;

    /** The game starts on the server's data as a variant changes it (GameRun.start). */
    void start(String variant) throws Exception {
        h = GameRun.start(variant);
        // Cast once here because the tests read MainActivity's own fields, such as game,
        // plusClient and plusUserId.
        activity = (MainActivity) h.activity;
        // Holds the screen present at start; checks that wait across a tank switch read
        // AquariumScreen.instance afresh instead.
        tank = AquariumScreen.instance;
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    /**
     * Assumes the view with this id exists and is a TextView; otherwise the cast or the call
     * throws and the test fails.
     */
    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theCagesButtonListsTheTanksAndShowsTheOneChosen() throws Exception {
        start(null);
        GameRun.tapButton(h, "cagesButton");
        CagesDialog cages = GameRun.await(h, CagesDialog.class);
        // The expected text is the string resource formatted with 2, 8 and 2, and the list then
        // has two rows.
        assertEquals(activity.getString(R.string.cages_info, 2, 8, 2), text(cages, R.id.cages_info));
        ListView list = (ListView) cages.findViewById(R.id.cages_list);
        assertEquals(2, list.getAdapter().getCount());

        // the tank is shown afresh: its items are built again
        Object shown = tank.getItems().get(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Choosing a row closes the dialog at once, before the tank has been rebuilt.
        assertFalse(cages.isShowing());
        assertTrue(h.playUntil(() -> !AquariumScreen.instance.getItems().contains(shown)
                && !AquariumScreen.instance.getItems().isEmpty(), 900));
        assertEquals("1", AquariumScreen.instance.tankData.userCageId);
    }

    @Test
    public void theRouletteSpinsAndACompleteCombinationIsClaimedKeepingTheSpinsCostAlsoAtTheServer() throws Exception {
        // three of roulette good 1: the first combination is complete from the start
        start("complete-roulette");
        UserData user = GameSession.getInstance().userData;
        int shells = user.feather;
        GameRun.tapButton(h, "rouletteButton");
        RoulettePanel panel = tank.panel;
        // the day's free spins, then one paid spin
        for (int i = 0; i <= user.gameConfig.rouletteFreeSpins; i++)
            GameRun.onGameThread(h, () -> click(panel, activity.getString(R.string.roulette_spin)));
        assertEquals(shells - user.gameConfig.rouletteSpinFeather, user.feather);

        // Roulette good 1, of which the player holds three; claiming the combination uses them
        // all, leaving count 0.
        OwnedItem good = (OwnedItem) ItemRepository.getInstance().getItems().get(1);
        // Closing and reopening rebuilds the panel, so its claim button, named "0", is looked up
        // on the new tank.panel.
        GameRun.onGameThread(h, () -> click(panel, activity.getString(R.string.close)));
        GameRun.tapButton(h, "rouletteButton");
        // the claim button of the first combination
        GameRun.onGameThread(h, () -> click(tank.panel, "0"));
        assertTrue(h.playUntil(() -> GameRun.count("3") == 1, 900));
        assertEquals(0, good.count);
        // A null parent shows the claim removed the panel from the stage.
        assertNull(tank.panel.parent);
        // the claim's answer leaves the spin's cost counted; BACK (the start-up dialogs closed
        // first) sends it to the server
        assertEquals(shells - user.gameConfig.rouletteSpinFeather, user.feather);
        // Each BACK closes one start-up dialog until the exit confirmation is the latest; the cap
        // of 10 keeps a missing confirmation from looping forever.
        for (int i = 0; i < 10 && !(ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog); i++)
            h.key(KeyEvent.KEYCODE_BACK);
        h.playSeconds(1);
        // After the BACK sync the server's feather equals the local one, so the paid spin's cost
        // reached the server too.
        assertEquals(user.feather, GameRun.server("get_user_data?uid=u1").getJSONObject("user_info").getInt("feather"));
    }

    /** Clicks the panel's button of that name, as a touch down and up on it would. */
    static void click(RoulettePanel panel, String name) {
        // Only a visible Button with this exact name counts, and the first one found is clicked;
        // its listener is called directly, with no touch hit test.
        for (Object child : panel.getActors())
            if (child instanceof Button && name.equals(((Button) child).name) && ((Button) child).visible) {
                ((Button) child).clickListener.onClick((Button) child);
                return;
            }
        // Reached when no visible button has the name, for example a claim button that was never
        // shown.
        throw new AssertionError("no button " + name);
    }

    @Test
    public void thePetLabShowsTheCostOfTheChosenPetAndElixir() throws Exception {
        start(null);
        GameRun.tapButton(h, "labButton");
        PetLabPanel lab = GameRun.await(h, PetLabPanel.class);
        ListView pets = (ListView) lab.findViewById(R.id.lab_pets);
        PetLabItem pet = (PetLabItem) pets.getAdapter().getView(0, null, pets);
        pet.performClick();
        // With only a pet chosen the cost stays hidden; it appears once an elixir is chosen as
        // well.
        assertEquals(View.GONE, lab.findViewById(R.id.layout_cost).getVisibility());

        ElixirItem elixir = (ElixirItem) ((ViewGroup) lab.findViewById(R.id.lab_elixirs)).getChildAt(0);
        elixir.performClick();
        assertEquals(View.VISIBLE, lab.findViewById(R.id.layout_cost).getVisibility());
        // The expected cost adds the elixir's price to the pet's breedPriceCoin, and coins is read
        // before breeding so the charge can be checked as a difference.
        int cost = elixir.getElixir().price + pet.getPet().breedPriceCoin, coins = GameSession.getInstance().userData.money;
        assertEquals(activity.getString(R.string.msg_cost, cost), text(lab, R.id.lab_cost));

        // the lit panel breeds: the young fish joins the tank, the log shows its parents
        int fishes = tank.getFishes().size();
        lab.findViewById(R.id.lab_panel).performClick();
        assertTrue(h.playUntil(() -> tank.getFishes().size() == fishes + 1, 900));
        assertEquals(coins - cost, GameSession.getInstance().userData.money);
        BreedLogItem row = (BreedLogItem) ((ViewGroup) lab.findViewById(R.id.lab_log)).getChildAt(0);
        // The parents' pictures load after the row is built, so the test waits for the father's;
        // the mother's is then checked without waiting.
        assertTrue(h.playUntil(() -> ((ImageView) row.findViewById(R.id.breedlog_father)).getDrawable() != null, 300));
        assertNotNull(((ImageView) row.findViewById(R.id.breedlog_mother)).getDrawable());
    }

    @Test
    public void theCrossPromotionButtonOpensItsLinkAndTheSpecialOfferButtonItsPackage() throws Exception {
        start(null);
        // the cross-promotion button joins the bar once its icon is downloaded
        assertTrue(h.playUntil(() -> GameRun.button("puppyButton") != null, 300));
        GameRun.tapButton(h, "puppyButton");
        // getNextStartedActivity removes the intent it returns, so the call further down sees only
        // the one the offer starts.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=org.example.othergame", started.getDataString());

        // the offer panel (show_ads) brought up its offer at the start; tapped, it shows it again
        GameRun.await(h, OfferDialog.class).findViewById(R.id.offer_close).performClick();
        GameRun.tapButton(h, "goalPanel");
        GameRun.await(h, OfferDialog.class).findViewById(R.id.offer_open).performClick();
        assertEquals(started.getDataString(), shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        GameRun.tapButton(h, "specialOfferButton");
        GridView cells = (GridView) GameRun.await(h, ShopDialog.class).findViewById(R.id.shop_gridview);
        // The shop opened this way holds exactly one cell for each of gameConfig's packageItems.
        assertEquals(GameSession.getInstance().userData.gameConfig.packageItems.size(), cells.getAdapter().getCount());
    }

    @Test
    public void theTopPanelsSocialButtonsConnectNothing() throws Exception {
        start(null);
        GameRun.tapActor(h, tank.settingsButton);
        View panel = activity.game.topPanel.getView();
        // the panel hands its +1 button on, for the activity to set up with its Google+ client
        assertSame(panel.findViewById(R.id.top_panel_plus_one), org.robolectric.util.ReflectionHelpers.getField(activity, "plusOneButton"));
        panel.findViewById(R.id.top_panel_facebook).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        // FacebookActivity is built from the intent the activity sent; it finishes with
        // RESULT_CANCELED, and that result is fed back as Android would deliver it.
        Activity answer = Robolectric.buildActivity(FacebookActivity.class, facebook.intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(answer).getResultCode());
        shadowOf(activity).receiveResult(facebook.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());

        panel.findViewById(R.id.top_panel_google_plus).performClick();
        // One second of play gives the Google+ button time to act; afterwards nothing is
        // connected, fbId is empty and plusUserId stays null.
        h.playSeconds(1);
        assertFalse(activity.plusClient.isConnected());
        assertEquals("", GameSession.getInstance().userData.fbId);
        assertNull(activity.plusUserId);
    }
}
