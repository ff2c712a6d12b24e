/*
 * Follows the same pattern as BubbleCallback, but for fish. Each time it fires, it replaces the
 * screen's fishTimer with a new GameTimer that has a random 3 to 10 second delay and calls
 * fishCallback, then spawns a bubble at a random fish.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class FishBubbleCallback implements GameTimerListener
{
    final GameScreen cageScreen;
    
    FishBubbleCallback(final GameScreen cageScreen) {
        super();
        this.cageScreen = cageScreen;
    }
    
    @Override
    public void onTimer(final GameTimer gameTimer) {
        // The old timer is unregistered through the field while the field still holds it, before
        // the field is overwritten.
        BirdGame.getInstance().removeUpdatable(this.cageScreen.fishTimer);
        this.cageScreen.fishDelay = com.badlogic.gdx.math.MathUtils.random(3, 10);
        this.cageScreen.fishTimer = new GameTimer(this.cageScreen.fishDelay, true, true, this.cageScreen.fishCallback);
        BirdGame.getInstance().addUpdatable(this.cageScreen.fishTimer);
        this.cageScreen.spawnBubbleAt(this.cageScreen.randomFish());
    }
}
