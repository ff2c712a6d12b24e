/*
 * Click handler whose steps match AreaFourSwitchListener. It plays no sound despite its name.
 * Unless interactionMode is 6, it sets mode 4, presses the clean-cage icon in place of the current
 * tab and refreshes the slider.
 */
package garteto.scene;

import garteto.widget.Button;
import garteto.input.ClickListener;

class AreaFourSwitchSoundListener implements ClickListener
{
    final AquariumScreen screen;
    
    AreaFourSwitchSoundListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            AquariumScreen.interactionMode = 4;
            // The previous tab is unpressed before currentTab moves, so only the new tab shows as
            // pressed.
            this.screen.currentTab.pressed = false;
            this.screen.currentTab = this.screen.cleanCageIconButton;
            this.screen.cleanCageIconButton.pressed = true;
            this.screen.updateSliderButtons();
        }
    }
}
