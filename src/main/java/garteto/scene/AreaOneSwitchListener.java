package garteto.scene;

import garteto.actor.SpriteActor;
import garteto.actor.SpriteClickListener;

/**
 * Switches to area 1 unless interactionMode is 6: sets mode 1, makes area1 current and shows its
 * button, with no click sound.
 */
class AreaOneSwitchListener implements SpriteClickListener
{
    final AquariumScreen screen;
    
    AreaOneSwitchListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final SpriteActor spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            AquariumScreen.interactionMode = 1;
            // The old area is hidden before currentArea is replaced; the other order would hide
            // the new area.
            this.screen.currentArea.visible = false;
            this.screen.currentArea = this.screen.area1;
            this.screen.area1Button.visible = true;
            this.screen.updateSliderButtons();
        }
    }
}
