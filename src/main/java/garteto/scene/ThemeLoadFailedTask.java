/*
 * Only passes the screen and the exception to ShowErrorTask, which supplies all the behaviour.
 */
package garteto.scene;

/** A theme background that failed to load twice: the error dialog (ShowErrorTask). */
class ThemeLoadFailedTask extends ShowErrorTask {
    ThemeLoadFailedTask(final AquariumScreen screen, final Exception error) {
        super(screen, error);
    }
}
