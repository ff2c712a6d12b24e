package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.dialog.OfferDialog;
import garteto.data.GamePrefs;

/**
 * Shows the reward offer dialog, then stores progress + 1 under the reward id; progress 2 stores 3.
 */
class ShowRewardTask implements Runnable {
    final AquariumScreen screen;
    private final int progress;
    
    ShowRewardTask(final AquariumScreen screen, final int progress) {
        super();
        this.screen = screen;
        this.progress = progress;
    }
    
    @Override
    public void run() {
        new OfferDialog(BirdGame.getInstance().activity, this.screen.currentGoal).show();
        GamePrefs.getInstance().setInterstitialAdCount(this.screen.currentGoal.id, this.progress + 1);
    }
}
