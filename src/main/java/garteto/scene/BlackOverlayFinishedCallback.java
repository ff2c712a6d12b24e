/*
 * Adds no behaviour of its own: every tween event it receives still calls hideBlackOverlay on the
 * given screen.
 */
package garteto.scene;

/** The end of the breeding overlay's tween: hides the overlay (HideBlackOverlayCallback). */
class BlackOverlayFinishedCallback extends HideBlackOverlayCallback {
    BlackOverlayFinishedCallback(final AquariumScreen screen) {
        super(screen);
    }
}
