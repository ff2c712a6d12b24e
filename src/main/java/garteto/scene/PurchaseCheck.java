/*
 * Click handler that posts a no-network toast while shop data is unloaded, and otherwise posts a
 * sync task.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.ShopManager;
import garteto.input.ClickListener;
import garteto.widget.Button;

class PurchaseCheck implements ClickListener {
    final AquariumScreen stage;

    PurchaseCheck(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onClick(Button clickable) {
        if (!ShopManager.loaded) {
            BirdGame.getInstance().postToUiThread(new ShowNoNetworkToast(this));
        } else if (BirdGame.getInstance().enabled) {
            BirdGame.getInstance().enabled = false;
            BirdGame.getInstance().postToUiThread(new SyncAndOpenStore(this));
        }
    }
}
