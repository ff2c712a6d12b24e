/*
 * A click listener for the shop button. It does the shop work on the Android UI thread through one
 * ShopButtonTask, built in the constructor.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.screen.GameScreen;
import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.data.SoundSwitch;

/**
 * Plays the click sound and posts ShopButtonTask to the UI thread unless interactionMode is 6.
 * The task is created once and reused.
 */
class ShopButtonListener implements ClickListener
{
    /**
     * Holds a link back to this listener, so the task can reach screen when it runs.
     */
    Runnable shopTask;
    final AquariumScreen screen;
    
    ShopButtonListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
        this.shopTask = new ShopButtonTask(this);
    }
    
    @Override
    public void onClick(final Button button) {
        // Mode 6 blocks the click entirely, with no sound and no task posted.
        if (AquariumScreen.interactionMode != 6) {
            SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
            BirdGame.getInstance().postToUiThread(this.shopTask);
        }
    }
}
