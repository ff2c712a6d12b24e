/*
 * Click gate that posts ShowPetLabTask to the UI thread. Unlike the fish and friends gates, it
 * does not check interactionMode, so a tap still opens the lab while the mode is 6.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.input.ClickListener;
import garteto.widget.Button;

class PetLabDialogGate implements ClickListener {
    final AquariumScreen stage;
    boolean shown;
    Runnable showTask;

    PetLabDialogGate(AquariumScreen stage) {
        this.stage = stage;
        this.shown = false;
        this.showTask = new ShowPetLabTask(this);
    }

    @Override
    public void onClick(Button clickable) {
        // The shown flag drops repeat clicks until the posted task has shown the dialog and
        // cleared the flag.
        if (!this.shown) {
            this.shown = true;
            BirdGame.getInstance().postToUiThread(this.showTask);
        }
    }
}
