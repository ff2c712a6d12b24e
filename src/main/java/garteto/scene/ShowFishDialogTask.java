/*
 * Shows activity dialog 14 and then resets the FishDialogGate's shown flag, so the gate can post
 * this task again.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

class ShowFishDialogTask implements Runnable {
    final FishDialogGate gate;

    ShowFishDialogTask(FishDialogGate gate) {
        this.gate = gate;
    }

    @Override
    public void run() {
        // The dialog is requested before the flag clears, so the gate stays closed until then.
        BirdGame.getInstance().activity.showDialog(14);
        // Cleared under the same stage lock the gate uses, so its check-and-set sees the change.
        synchronized (this.gate.stage) {
            this.gate.shown = false;
        }
    }
}
