/*
 * Runnable that PurchaseCheck posts after clearing the enabled flag; it sets the activity's name
 * and saves the session user's uid into the game prefs.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.GameSession;
import garteto.data.GamePrefs;

class SyncAndOpenStore implements Runnable {
    final PurchaseCheck check;

    SyncAndOpenStore(PurchaseCheck check) {
        this.check = check;
    }

    @Override
    public void run() {
        BirdGame.getInstance().activity.setName("");
        GamePrefs.getInstance().storeUserId(GameSession.getInstance().userData.uid);
    }
}
