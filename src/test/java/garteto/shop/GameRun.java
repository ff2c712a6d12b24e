package garteto.shop;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.taldetor.android.game.fishadventure.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import garteto.scene.AquariumScreen;
import garteto.util.Config;
import harness.GameServer;
import harness.Harness;

/** The game started against the server stand-in and played up to the player's tank. */
class GameRun {
    final Harness h;
    final MainActivity activity;

    GameRun() throws Exception {
        Config.serverUrl = GameServer.start(0);
        // Robolectric's media player multiplies its looping callbacks once a tank is reloaded:
        // the game plays with music and sounds turned off, as the player may set them
        RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", 0).edit()
                .putBoolean("preference.music", false).putBoolean("preference.sound", false).commit();
        // the game's statics outlive a test: wait for this run's own tank
        AquariumScreen earlier = AquariumScreen.instance;
        h = Harness.start(MainActivity.class);
        activity = (MainActivity) h.activity;
        assertTrue(h.playUntil(() -> AquariumScreen.instance != earlier && AquariumScreen.instance != null
                && !AquariumScreen.instance.getItems().isEmpty(), 900));
    }

    /** The dialog of the given class, once frames have brought it up. */
    <T extends Dialog> T await(Class<T> type) {
        assertTrue(type.getSimpleName(), h.playUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 600));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Runs on the game thread (a frame) and plays on until done holds. */
    boolean onGameThread(Runnable task) {
        boolean[] ran = new boolean[1];
        activity.game.queueTask(() -> {
            task.run();
            ran[0] = true;
        });
        return h.playUntil(() -> ran[0], 10);
    }

    int count(String itemId) {
        int n = 0;
        for (garteto.actor.DraggableActor item : AquariumScreen.instance.getItems())
            if (itemId.equals(item.data.itemId))
                n++;
        return n;
    }
}
