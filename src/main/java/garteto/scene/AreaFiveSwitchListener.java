/*
 * Click handler for area five. Unless interactionMode is 6, it plays the click sound when sound is
 * enabled and sets mode 5. It then makes the feeder icon the pressed tab and refreshes the slider
 * buttons.
 */
package garteto.scene;

import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.screen.GameScreen;
import garteto.data.SoundSwitch;

class AreaFiveSwitchListener implements ClickListener
{
    final AquariumScreen screen;
    
    AreaFiveSwitchListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button spriteActor) {
        // Mode 6 blocks the whole switch, so no sound plays either.
        if (AquariumScreen.interactionMode != 6) {
            SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
            AquariumScreen.interactionMode = 5;
            // The old tab must be released before currentTab is reassigned, or that button would
            // stay pressed.
            this.screen.currentTab.pressed = false;
            this.screen.currentTab = this.screen.feederIconButton;
            this.screen.feederIconButton.pressed = true;
            // This runs last, so the slider sees the new mode and tab.
            this.screen.updateSliderButtons();
        }
    }
}
