package garteto.scene;

import garteto.actor.SpriteActor;
import garteto.actor.SpriteClickListener;

/**
 * Switches to area 2 unless interactionMode is 6: sets mode 2, makes area2 current and shows its
 * button, with no click sound.
 */
class AreaTwoSwitchListener implements SpriteClickListener
{
    final AquariumScreen screen;
    
    AreaTwoSwitchListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final SpriteActor spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            AquariumScreen.interactionMode = 2;
            // The old area is hidden before currentArea is replaced; the other order would hide
            // the new area.
            this.screen.currentArea.visible = false;
            this.screen.currentArea = this.screen.area2;
            this.screen.area2Button.visible = true;
            this.screen.updateSliderButtons();
        }
    }
}
