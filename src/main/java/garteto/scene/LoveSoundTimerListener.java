/*
 * On each timer tick, and only while GamePrefs.musicOn is set, plays the given love sound and
 * stops the game screen's ambient music. With music off the tick does nothing and the ambient
 * track is left as it was.
 */
package garteto.scene;

import garteto.data.GamePrefs;
import garteto.screen.GameScreen;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import com.badlogic.gdx.audio.Music;

class LoveSoundTimerListener implements GameTimerListener {
    /**
     * The Music instance is supplied by the caller and is only started here, never stopped or
     * disposed.
     */
    private final Music loveSound;
    final AquariumScreen stage;

    LoveSoundTimerListener(AquariumScreen stage, Music loveSound) {
        this.stage = stage;
        this.loveSound = loveSound;
    }

    @Override
    public void onTimer(GameTimer gameTimer) {
        // With music off nothing plays, as in SwapSecondStep.
        if (!GamePrefs.getInstance().musicOn) {
            return;
        }
        // loveSound is used without a null check, so it must be set. The ambient music stops after
        // play returns.
        this.loveSound.play();
        GameScreen.instance.ambientMusic.stop();
    }
}
