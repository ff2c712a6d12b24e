/*
 * Runnable that asks the game activity to show dialog 5, with the Bundle supplied at construction
 * as its arguments.
 */
package garteto.scene;

import android.os.Bundle;
import com.taldetor.android.game.fishadventure.BirdGame;

class ShowStageDialogTask implements Runnable {
    private final Bundle args;
    final AquariumScreen stage;

    ShowStageDialogTask(AquariumScreen stage, Bundle args) {
        this.stage = stage;
        this.args = args;
    }

    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialogWithArgs(5, this.args);
    }
}
