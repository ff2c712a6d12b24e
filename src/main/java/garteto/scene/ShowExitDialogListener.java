package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.screen.GameScreen;
import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.data.SoundSwitch;

/**
 * Plays the click sound and posts StageStartCheck to the UI thread unless interactionMode is 6.
 * The task is created once and reused.
 */
class ShowExitDialogListener implements ClickListener
{
    Runnable exitTask;
    final AquariumScreen screen;
    
    ShowExitDialogListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
        this.exitTask = new StageStartCheck(this);
    }
    
    @Override
    public void onClick(final Button button) {
        if (AquariumScreen.interactionMode != 6) {
            SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
            BirdGame.getInstance().postToUiThread(this.exitTask);
        }
    }
}
