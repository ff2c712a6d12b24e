/*
 * Click handler that, unless interactionMode is 6, posts one shared OpenLinkTask to the UI thread.
 * That task opens the session's configured link.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.widget.Button;
import garteto.input.ClickListener;

class OpenLinkListener implements ClickListener
{
    Runnable openLinkTask;
    final AquariumScreen screen;
    
    OpenLinkListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
        // The task is built once here and reposted on every click rather than recreated.
        this.openLinkTask = new OpenLinkTask(this);
    }
    
    @Override
    public void onClick(final Button button) {
        if (AquariumScreen.interactionMode != 6) {
            // The work is handed to the UI thread because starting an Android activity belongs
            // there.
            BirdGame.getInstance().postToUiThread(this.openLinkTask);
        }
    }
}
