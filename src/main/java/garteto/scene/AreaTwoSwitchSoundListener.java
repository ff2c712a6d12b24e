/*
 * Click handler for area two that plays the click sound when enabled. Unless interactionMode is 6,
 * it sets mode 2, moves the pressed state to the fish icon and refreshes the slider buttons.
 */
package garteto.scene;

import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.screen.GameScreen;
import garteto.data.SoundSwitch;

class AreaTwoSwitchSoundListener implements ClickListener
{
    final AquariumScreen screen;
    
    AreaTwoSwitchSoundListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button spriteActor) {
        // Mode 6 blocks both the sound and the switch.
        if (AquariumScreen.interactionMode != 6) {
            SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
            AquariumScreen.interactionMode = 2;
            // Release the old tab first; otherwise the reference to it is lost while it stays
            // pressed.
            this.screen.currentTab.pressed = false;
            this.screen.currentTab = this.screen.fishIconButton;
            this.screen.fishIconButton.pressed = true;
            this.screen.updateSliderButtons();
        }
    }
}
