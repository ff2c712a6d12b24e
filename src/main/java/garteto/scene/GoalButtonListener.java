/*
 * Sends every tap, in any interactionMode, to the UI thread as the same FlushStatsTask. Unlike the
 * other click gates, it checks no mode and no shown flag and plays no sound.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.input.ClickListener;
import garteto.widget.Button;

class GoalButtonListener implements ClickListener {
    Runnable task;
    final AquariumScreen stage;

    GoalButtonListener(AquariumScreen stage) {
        this.stage = stage;
        this.task = new FlushStatsTask(this);
    }

    @Override
    public void onClick(Button clickable) {
        // Every tap posts the same reused task, so repeated taps post it repeatedly.
        BirdGame.getInstance().postToUiThread(this.task);
    }
}
