/*
 * Runs on the game once the shop is ready. It sets alpha 1 on the shop button always, on the
 * special-offer button only when packageDialogEnabled is set, and on the goal button only when
 * StatsTracker is disabled.
 */
package garteto.scene;

import garteto.birdland.GameSettings;
import garteto.data.ShopManager;
import garteto.data.StatsTracker;

/**
 * Restores full opacity on the shop button, and on the special offer and goal buttons depending
 * on settings. It then detaches the shop listener.
 */
class ShowShopButtonsTask implements Runnable {
    /**
     * Provides the stage whose buttons and shopListener field this task changes.
     */
    final ShopReadyListener listener;
    
    ShowShopButtonsTask(final ShopReadyListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // Only the alpha channel is written, and the button's colour channels are left as they
        // are.
        this.listener.stage.shopButton.color.a = 1.0f;
        if (GameSettings.packageDialogEnabled) {
            this.listener.stage.specialOfferButton.color.a = 1.0f;
        }
        if (!StatsTracker.getInstance().enabled) {
            this.listener.stage.goalButton.color.a = 1.0f;
        }
        // Cleared on both ShopManager and the stage so no shop callback reaches the stage
        // afterwards.
        ShopManager.getInstance().setListener(null);
        this.listener.stage.shopListener = null;
    }
}
