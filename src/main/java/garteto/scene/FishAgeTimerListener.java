/*
 * Links a GameTimer to AquariumScreen.updateFishAges. The timer passed in is not read, so how
 * often ages update depends only on how that timer was set up.
 */
package garteto.scene;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class FishAgeTimerListener implements GameTimerListener {
    final AquariumScreen stage;

    FishAgeTimerListener(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onTimer(GameTimer gameTimer) {
        // Each timer tick asks the stage to update fish ages.
        this.stage.updateFishAges();
    }
}
