package garteto.scene;

import garteto.screen.GameScreen;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import garteto.callback.Finisher;

class CompleteSwap implements GameTimerListener {
    private final Finisher onDone;
    final AquariumScreen stage;

    CompleteSwap(AquariumScreen stage, Finisher onDone) {
        this.stage = stage;
        this.onDone = onDone;
    }

    @Override
    public void onTimer(GameTimer gameTimer) {
        // onDone is used without a null check, so it must be set. Music stops after execute
        // returns.
        this.onDone.execute();
        GameScreen.instance.ambientMusic.stop();
    }
}
