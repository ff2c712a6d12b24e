/*
 * Receives the shop-ready callback and queues ShowShopButtonsTask on the game. That task restores
 * the stage's buttons and then unregisters this listener.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.ShopListener;

class ShopReadyListener implements ShopListener {
    final AquariumScreen stage;

    ShopReadyListener(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onShopReady() {
        // Work is queued on the game instead of being run inside the callback.
        BirdGame.getInstance().queueTask(new ShowShopButtonsTask(this));
    }
}
