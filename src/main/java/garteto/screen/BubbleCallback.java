/*
 * Each time it fires, it unregisters the screen's current bubble timer and stores a new delay in
 * bubbleDelay. It then registers a new GameTimer that calls the screen's bubbleCallback again, and
 * spawns bubbles. After that, bubbleTimer refers to the new timer.
 */
package garteto.screen;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * Bubbles from a random item: each time the bubble timer fires, it is replaced by one with a new
 * random delay of 3 to 10 seconds and a few bubbles rise.
 */
class BubbleCallback implements GameTimerListener
{
    final GameScreen cageScreen;

    BubbleCallback(final GameScreen cageScreen) {
        super();
        this.cageScreen = cageScreen;
    }

    @Override
    public void onTimer(final GameTimer gameTimer) {
        BirdGame.getInstance().removeUpdatable(this.cageScreen.bubbleTimer);
        // MathUtils.random(int, int) includes both ends, so the delay is a whole number of seconds
        // from 3 to 10.
        this.cageScreen.bubbleDelay = MathUtils.random(3, 10);
        this.cageScreen.bubbleTimer = new GameTimer(this.cageScreen.bubbleDelay, true, true, this.cageScreen.bubbleCallback);
        BirdGame.getInstance().addUpdatable(this.cageScreen.bubbleTimer);
        this.cageScreen.spawnBubbles();
    }
}
