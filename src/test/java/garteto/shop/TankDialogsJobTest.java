package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import garteto.birdland.OwnedItem;
import garteto.data.GameSession;
import garteto.data.ItemRepository;
import garteto.data.Offer;
import garteto.dialog.FishDialog;
import garteto.dialog.OfferDialog;
import garteto.dialog.Panel;
import garteto.scene.AquariumScreen;
import garteto.widget.Button;
import com.taldetor.android.game.fishadventure.activity.FacebookActivity;
import com.taldetor.android.view.flingview.ElixirItem;
import com.taldetor.android.view.flingview.PetLabItem;
import harness.GameServer;

/** Jobs 13, 16, 18, 19 and 23: the tanks dialog, the roulette, the pet lab, an offer, the social buttons. */
@RunWith(RobolectricTestRunner.class)
public class TankDialogsJobTest {
    GameRun run;

    @Before
    public void start() throws Exception {
        run = new GameRun();
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    @Test
    public void theTanksDialogShowsTheTankAndSwitchesToTheOneChosen() {
        run.activity.showDialog(14);
        FishDialog cages = run.await(FishDialog.class);
        assertEquals(run.activity.getString(R.string.cages_info, 2, 8, 1),
                ((TextView) cages.findViewById(R.id.cages_info)).getText().toString());
        ListView list = (ListView) cages.findViewById(R.id.cages_list);
        assertEquals(1, list.getAdapter().getCount());

        // the tank is shown afresh: its items are built again
        Object shown = AquariumScreen.instance.getItems().get(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(cages.isShowing());
        assertTrue(run.h.playUntil(() -> !AquariumScreen.instance.getItems().contains(shown)
                && !AquariumScreen.instance.getItems().isEmpty(), 900));
        assertEquals("c1", AquariumScreen.instance.tankData.userCageId);
    }

    @Test
    public void aCompleteRouletteCombinationIsClaimedAndItsPrizeJoinsTheTank() {
        Panel[] panel = new Panel[1];
        run.onGameThread(() -> {
            panel[0] = new Panel();
            panel[0].init();
            AquariumScreen.instance.showPanel(panel[0]);
        });
        OwnedItem good = (OwnedItem) ItemRepository.getInstance().getItems().get(1);
        int free = GameSession.getInstance().userData.gameConfig.rouletteFreeSpins;
        int shells = GameSession.getInstance().userData.feather;
        // the day's free spins, then one paid spin
        for (int i = 0; i <= free; i++)
            run.onGameThread(() -> click(panel[0], run.activity.getString(R.string.roulette_spin)));
        assertEquals(shells - GameSession.getInstance().userData.gameConfig.rouletteSpinFeather,
                GameSession.getInstance().userData.feather);

        run.onGameThread(() -> {
            good.count = 3;
            click(panel[0], run.activity.getString(R.string.close));
            panel[0] = new Panel();
            panel[0].init();
            AquariumScreen.instance.showPanel(panel[0]);
            // the claim button of the first combination
            click(panel[0], "0");
        });
        assertTrue(run.h.playUntil(() -> run.count("3") == 1, 900));
        assertEquals(0, good.count);
        assertNull(panel[0].parent);
    }

    /** Clicks the panel's button of that name, as a touch down and up on it would. */
    static void click(Panel panel, String name) {
        for (Object child : panel.getActors()) {
            if (child instanceof Button && name.equals(((Button) child).name) && ((Button) child).visible) {
                ((Button) child).clickListener.onClick((Button) child);
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    @Test
    public void thePetLabShowsTheCostOfTheChosenPetAndElixir() {
        run.activity.showDialog(25);
        PetLabPanel lab = run.await(PetLabPanel.class);
        ListView pets = (ListView) lab.findViewById(R.id.lab_pets);
        PetLabItem pet = (PetLabItem) pets.getAdapter().getView(0, null, pets);
        pet.performClick();
        assertEquals(View.GONE, lab.findViewById(R.id.layout_cost).getVisibility());

        ElixirItem elixir = (ElixirItem) ((ViewGroup) lab.findViewById(R.id.lab_elixirs)).getChildAt(0);
        elixir.performClick();
        assertEquals(View.VISIBLE, lab.findViewById(R.id.layout_cost).getVisibility());
        assertEquals(run.activity.getString(R.string.msg_cost, elixir.getElixir().price),
                ((TextView) lab.findViewById(R.id.lab_cost)).getText().toString());
    }

    @Test
    public void anOfferOpensTheOtherAppsLinkAndTheSpecialOfferShopItsPackage() throws Exception {
        Offer offer = new Offer(new JSONObject().put("id", 1).put("title", "Birds").put("picture_url", "http://127.0.0.1/p.png")
                .put("package_name", "com.example.birds").put("url", "http://127.0.0.1/birds"));
        OfferDialog dialog = new OfferDialog(run.activity, offer);
        dialog.show();
        dialog.findViewById(R.id.offer_open).performClick();
        Intent started = shadowOf(run.activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1/birds", started.getDataString());

        run.activity.setName("");
        ShopDialog shop = run.await(ShopDialog.class);
        ListView grid = null;
        android.widget.GridView cells = (android.widget.GridView) shop.findViewById(R.id.shop_gridview);
        assertEquals(GameSession.getInstance().userData.gameConfig.packageItems.size(), cells.getAdapter().getCount());
    }

    @Test
    public void theSocialButtonsConnectNothing() {
        run.activity.connectFacebook();
        ShadowActivity.IntentForResult facebook = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        Activity answer = Robolectric.buildActivity(FacebookActivity.class, facebook.intent).setup().get();
        shadowOf(run.activity).receiveResult(facebook.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(answer).getResultCode());

        run.activity.resolveGooglePlusError();
        run.activity.syncGooglePlusAccount();
        run.h.playSeconds(1);
        assertFalse(run.activity.plusClient.isConnected());
        assertEquals("", GameSession.getInstance().userData.fbId);
        assertNull(run.activity.plusUserId);
    }
}
