package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.ShopListener;

class StageSyncListener implements ShopListener {
    final AquariumScreen stage;

    StageSyncListener(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onShopReady() {
        // Work is queued on the game instead of being run inside the callback.
        BirdGame.getInstance().queueTask(new ResetScaleTask(this));
    }
}
