/*
 * Each run builds a new OfferDialog on the game activity around the Offer given to the
 * constructor, so running the task twice opens two dialogs.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.data.Offer;
import garteto.dialog.OfferDialog;

/**
 * Opens an OfferDialog for the stored offer. It is posted to the UI thread because Android dialogs
 * must be shown there.
 */
class ShowOfferDialogTask implements Runnable {
    final GoalPanelListener listener;
    /**
     * Fixed at construction, so a different offer needs a new task.
     */
    private final Offer dialogData;
    
    ShowOfferDialogTask(final GoalPanelListener listener, final Offer dialogData) {
        super();
        this.listener = listener;
        this.dialogData = dialogData;
    }
    
    @Override
    public void run() {
        new OfferDialog(BirdGame.getInstance().activity, this.dialogData).show();
    }
}
