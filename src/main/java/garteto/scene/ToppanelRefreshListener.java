/*
 * Adds nothing to RefreshTopPanelListener except a constructor that forwards the screen.
 */
package garteto.scene;

/** The settings button: refreshes and opens the top panel (RefreshTopPanelListener). */
class ToppanelRefreshListener extends RefreshTopPanelListener {
    ToppanelRefreshListener(final AquariumScreen screen) {
        super(screen);
    }
}
