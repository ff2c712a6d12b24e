/*
 * Ignores both the event type and the tween, so every event the tween is registered for calls
 * hideBlackOverlay. Subclasses such as BlackOverlayFinishedCallback inherit this unchanged.
 */
package garteto.scene;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback that hides the screen's black overlay for every event type.
 */
class HideBlackOverlayCallback implements TweenCallback {
    final AquariumScreen screen;
    
    HideBlackOverlayCallback(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onEvent(final int type, final BaseTween tween) {
        this.screen.hideBlackOverlay();
    }
}
