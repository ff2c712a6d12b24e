package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.dialog.OfferDialog;
import garteto.data.GamePrefs;

/**
 * Shows the reward offer dialog, then stores level + 1 under the reward id; level 2 stores 3.
 */
class ShowRewardTask implements Runnable {
    final AquariumScreen screen;
    private final int level;
    
    ShowRewardTask(final AquariumScreen screen, final int level) {
        super();
        this.screen = screen;
        this.level = level;
    }
    
    @Override
    public void run() {
        new OfferDialog(BirdGame.getInstance().activity, this.screen.currentGoal).show();
        GamePrefs.getInstance().setInterstitialAdCount(this.screen.currentGoal.id, this.level + 1);
    }
}
