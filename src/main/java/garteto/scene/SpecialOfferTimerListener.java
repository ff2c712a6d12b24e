/*
 * Connects a GameTimer to AquariumScreen by calling showSpecialOffer when the timer fires, without
 * looking at which timer it was. The delay and scheduling belong to whoever creates the timer.
 */
package garteto.scene;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * Timer listener that shows the screen's special offer when the delay elapses.
 */
class SpecialOfferTimerListener implements GameTimerListener {
    final AquariumScreen screen;
    
    SpecialOfferTimerListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onTimer(final GameTimer timer) {
        this.screen.showSpecialOffer();
    }
}
