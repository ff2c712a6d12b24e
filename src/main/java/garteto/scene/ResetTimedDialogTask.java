package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

class ResetTimedDialogTask implements Runnable {
    final TimedDialogGate gate;

    ResetTimedDialogTask(TimedDialogGate gate) {
        this.gate = gate;
    }

    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(14);
        TimedDialogGate timedDialogGate = this.gate;
        // Cleared under the same stage lock the gate uses, so its check-and-set sees the change.
        synchronized (timedDialogGate.stage) {
            this.gate.shown = false;
        }
    }
}
