package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.taldetor.android.game.fishadventure.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import garteto.actor.FishActor;
import garteto.birdland.DrawableHolder;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;
import harness.GameServer;

/** Job 12: the shop, opened by the shop button's handler, through the server stand-in and billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {
    GameRun run;

    @Before
    public void start() throws Exception {
        run = new GameRun();
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    /** Taps the details area of the shop cell for the good with this label and id. */
    static void tapGood(ShopDialog shop, String label, int id) {
        GridView grid = (GridView) shop.findViewById(R.id.shop_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            DrawableHolder good = (DrawableHolder) grid.getAdapter().getItem(i);
            if (good.label.equals(label) && good.index == id) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.productDetails).performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " " + id + " in the shop");
    }

    @Test
    public void boughtDecorAppearsInTheTank() {
        int money = GameSession.getInstance().userData.money;
        run.activity.dismissLoading();
        ShopDialog shop = run.await(ShopDialog.class);
        tapGood(shop, "item", 3);
        StyledAlertDialog ask = run.await(StyledAlertDialog.class);
        ask.findViewById(R.id.dialog_negative).performClick();

        assertTrue(run.h.playUntil(() -> run.count("3") == 1, 900));
        assertEquals(money - 30, GameSession.getInstance().userData.money);
    }

    @Test
    public void aBoughtFishSwimsInTheTankUnderTheNameGiven() {
        run.activity.dismissLoading();
        ShopDialog shop = run.await(ShopDialog.class);
        tapGood(shop, "bird", 24);
        PurchaseDialog buy = run.await(PurchaseDialog.class);
        EditText name = (EditText) buy.findViewById(R.id.bird_name);
        assertEquals(run.activity.getString(R.string.purchase_default_name), name.getText().toString());
        name.setText("Dot");
        buy.findViewById(R.id.btn_buy).performClick();

        assertTrue(run.h.playUntil(() -> {
            for (FishActor fish : AquariumScreen.instance.getFishes())
                if (fish.fishData.parrotId.equals("24") && fish.fishData.name.equals("Dot"))
                    return true;
            return false;
        }, 900));
    }

    @Test
    public void tooFewCoinsEndsAtTheUnpaidStoreWithNothingGranted() {
        GameSession.getInstance().userData.money = 10;
        run.activity.dismissLoading();
        ShopDialog shop = run.await(ShopDialog.class);
        tapGood(shop, "item", 3);
        LowCoinsDialog low = run.await(LowCoinsDialog.class);
        low.findViewById(R.id.low_funds_buy).performClick();
        run.h.playSeconds(2);

        assertEquals("Purchase not completed: the store is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(10, GameSession.getInstance().userData.money);
        assertEquals(0, run.count("3"));
    }
}
