/*
 * Binds one Offer to a clickable. The offer is captured once in a ShowOfferDialogTask, so every
 * later click shows a dialog for that same offer.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.screen.GameScreen;
import garteto.data.Offer;
import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.data.SoundSwitch;

/**
 * Click handler that plays the click sound and posts an OfferDialog for the given offer to the UI
 * thread. Clicks are ignored while interactionMode is 6.
 */
class GoalPanelListener implements ClickListener
{
    Runnable dialogTask;
    final AquariumScreen screen;
    
    GoalPanelListener(final AquariumScreen screen, final Offer offer) {
        super();
        this.screen = screen;
        // Built once here and reused on every click.
        this.dialogTask = new ShowOfferDialogTask(this, offer);
    }
    
    @Override
    public void onClick(final Button button) {
        if (AquariumScreen.interactionMode != 6) {
            // The sound plays on the calling thread at tap time, while the dialog waits for the UI
            // thread to run the posted task.
            SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
            // No flag guards the post, so two quick taps post the task twice.
            BirdGame.getInstance().postToUiThread(this.dialogTask);
        }
    }
}
