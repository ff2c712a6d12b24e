package garteto.scene;

import garteto.util.DelayTimer;
import garteto.util.DelayTimerListener;

/**
 * Timer listener that shows the screen's special offer when the delay elapses.
 */
class ReloadCallback implements DelayTimerListener {
    final AquariumScreen screen;
    
    ReloadCallback(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onTimer(final DelayTimer timer) {
        this.screen.showSpecialOffer();
    }
}
