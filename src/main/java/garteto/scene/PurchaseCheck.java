package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.button.ButtonClickListener;
import garteto.button.ClickableButton;

class PurchaseCheck implements ButtonClickListener {
    final AquariumScreen stage;

    PurchaseCheck(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onEvent(ClickableButton clickable) {
        // Without a fully loaded shop, only a toast is posted.
        if (this.stage.shopLoader.progress.value != 1.0f) {
            BirdGame.getInstance().postToUiThread(new ShowNoNetworkToast(this));
        } else if (BirdGame.getInstance().enabled) {
            BirdGame.getInstance().enabled = false;
            BirdGame.getInstance().postToUiThread(new SyncAndOpenStore(this));
        }
    }
}
