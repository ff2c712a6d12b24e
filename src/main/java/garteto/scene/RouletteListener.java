/*
 * Adds nothing to ShowPanelListener except a constructor that passes the screen up.
 */
package garteto.scene;

/** The roulette button: opens the roulette panel (ShowPanelListener). */
class RouletteListener extends ShowPanelListener {
    RouletteListener(final AquariumScreen screen) {
        super(screen);
    }
}
