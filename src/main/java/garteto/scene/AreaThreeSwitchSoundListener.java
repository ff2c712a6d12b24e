/*
 * Handles taps on one AquariumScreen button. While interactionMode is 6 nothing happens.
 * Otherwise, when Config.viewMode is 2, it hides the tapped sprite and posts a toast. In every
 * other view mode it plays the click sound, sets interactionMode to 3 and makes the decor icon the
 * pressed, current tab.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.screen.GameScreen;
import garteto.data.SoundSwitch;
import garteto.util.Config;

/**
 * On platform 2 the tapped sprite is hidden and a toast is shown instead of switching areas. On
 * other platforms it plays the click sound and switches to area 3.
 */
class AreaThreeSwitchSoundListener implements ClickListener
{
    /**
     * The screen whose tab fields this listener rewrites; the mode itself is a static on
     * AquariumScreen.
     */
    final AquariumScreen screen;
    
    AreaThreeSwitchSoundListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button spriteActor) {
        // In mode 6 the tap is swallowed entirely: no sound, no toast and no tab change.
        if (AquariumScreen.interactionMode != 6) {
            if (Config.viewMode == 2) {
                spriteActor.visible = false;
                // A Toast must be shown from the UI thread, hence runOnUiThread.
                BirdGame.getInstance().activity.runOnUiThread(new ShowDecorNotInFriendsTankToast(this));
            }
            else {
                SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
                AquariumScreen.interactionMode = 3;
                // The old tab is released before currentTab is replaced, so only one tab stays
                // pressed. updateSliderButtons then runs with the decor tab current.
                this.screen.currentTab.pressed = false;
                this.screen.currentTab = this.screen.decorIconButton;
                this.screen.decorIconButton.pressed = true;
                this.screen.updateSliderButtons();
            }
        }
    }
}
