/*
 * Click handler that runs a new RefreshTopPanelTask on the Android UI thread. It does so for every
 * click, without checking interactionMode.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.widget.Button;
import garteto.input.ClickListener;

class RefreshTopPanelListener implements ClickListener
{
    final AquariumScreen screen;
    
    RefreshTopPanelListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button button) {
        // runOnUiThread may run the task at once if already on the UI thread, otherwise it queues
        // it.
        BirdGame.getInstance().activity.runOnUiThread(new RefreshTopPanelTask(this));
    }
}
