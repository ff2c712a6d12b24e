package garteto.scene;

import garteto.actor.SpriteActor;
import garteto.actor.SpriteClickListener;
import garteto.util.Config;

/**
 * Switches to area 3 only when Config.platform is 1. On any other platform only the slider buttons
 * are refreshed, and the mode and area stay unchanged.
 */
class AreaThreeSwitchListener implements SpriteClickListener
{
    final AquariumScreen screen;
    
    AreaThreeSwitchListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final SpriteActor spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            if (Config.platform == 1) {
                AquariumScreen.interactionMode = 3;
                this.screen.currentArea.visible = false;
                this.screen.currentArea = this.screen.area3;
                this.screen.area3Button.visible = true;
            }
            this.screen.updateSliderButtons();
        }
    }
}
