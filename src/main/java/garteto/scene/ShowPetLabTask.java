/*
 * Opens activity dialog 25 and then clears the PetLabDialogGate's shown flag. Unlike
 * ShowFishDialogTask, this flag is cleared without taking a lock.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

class ShowPetLabTask implements Runnable {
    final PetLabDialogGate gate;

    ShowPetLabTask(PetLabDialogGate gate) {
        this.gate = gate;
    }

    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(25);
        // Clearing the flag after showing lets the next click post again.
        this.gate.shown = false;
    }
}
