package garteto.scene;

/** The end of the breeding overlay's tween: hides the overlay (ShowMenuCallback). */
class BlackOverlayFinishedCallback extends ShowMenuCallback {
    BlackOverlayFinishedCallback(final AquariumScreen screen) {
        super(screen);
    }
}
