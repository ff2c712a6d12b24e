/*
 * Click gate that posts one ShowFishDialogTask to the UI thread. The first tap outside
 * interactionMode 6 sets shown under the screen's lock, and further taps are dropped while it
 * stays true.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.input.ClickListener;
import garteto.widget.Button;

class FishDialogGate implements ClickListener {
    final AquariumScreen stage;
    boolean shown;
    Runnable showTask;

    FishDialogGate(AquariumScreen stage) {
        this.stage = stage;
        this.shown = false;
        // One task instance, built around this gate, is reused for every post.
        this.showTask = new ShowFishDialogTask(this);
    }

    @Override
    public void onClick(Button actor) {
        if (AquariumScreen.interactionMode != 6) {
            // The check and set happen under the stage lock because the reset task clears the flag
            // from the UI thread. Posting happens outside the lock.
            synchronized (this.stage) {
                if (this.shown) {
                    return;
                }
                this.shown = true;
            }
            BirdGame.getInstance().postToUiThread(this.showTask);
        }
    }
}
