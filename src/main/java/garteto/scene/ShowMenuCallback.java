package garteto.scene;

import garteto.tween.TweenBase;
import garteto.tween.TweenListener;

/**
 * Tween callback that hides the screen's black overlay for every event type.
 */
class ShowMenuCallback implements TweenListener {
    final AquariumScreen screen;
    
    ShowMenuCallback(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onEvent(final int type, final TweenBase tween) {
        this.screen.hideBlackOverlay();
    }
}
