package garteto.scene;

import garteto.data.GamePrefs;
import garteto.screen.GameScreen;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import com.badlogic.gdx.audio.Music;

class CompleteSwap implements GameTimerListener {
    private final Music onDone;
    final AquariumScreen stage;

    CompleteSwap(AquariumScreen stage, Music onDone) {
        this.stage = stage;
        this.onDone = onDone;
    }

    @Override
    public void onTimer(GameTimer gameTimer) {
        // With music off nothing plays, as in SwapSecondStep.
        if (!GamePrefs.getInstance().musicOn) {
            return;
        }
        // onDone is used without a null check, so it must be set. Music stops after execute
        // returns.
        this.onDone.play();
        GameScreen.instance.ambientMusic.stop();
    }
}
