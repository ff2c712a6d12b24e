/*
 * Click handler for area three. Outside interactionMode 6 it always refreshes the slider buttons,
 * but it switches to mode 3 with the decor icon pressed only when Config.viewMode is 1.
 */
package garteto.scene;

import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.util.Config;

class AreaThreeSwitchListener implements ClickListener
{
    final AquariumScreen screen;
    
    AreaThreeSwitchListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            // In any other view mode, the mode and tab stay unchanged and only the slider refresh
            // below runs.
            if (Config.viewMode == 1) {
                AquariumScreen.interactionMode = 3;
                this.screen.currentTab.pressed = false;
                this.screen.currentTab = this.screen.decorIconButton;
                this.screen.decorIconButton.pressed = true;
            }
            // This lies outside the viewMode check, so it runs for every click while the mode is
            // not 6.
            this.screen.updateSliderButtons();
        }
    }
}
