/*
 * Runnable that asks the game activity to show the dialog with id 21.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

class ShowDialog21Task implements Runnable {
    final AquariumScreen stage;

    ShowDialog21Task(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(21);
    }
}
