package garteto.scene;

import garteto.actor.SpriteActor;
import garteto.actor.SpriteClickListener;

/**
 * Switches to area 4 unless interactionMode is 6: sets mode 4, makes area4 current and shows its
 * button, with no click sound.
 */
class AreaFourSwitchSoundListener implements SpriteClickListener
{
    final AquariumScreen screen;
    
    AreaFourSwitchSoundListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final SpriteActor spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            AquariumScreen.interactionMode = 4;
            // The old area is hidden before currentArea is replaced; the other order would hide
            // the new area.
            this.screen.currentArea.visible = false;
            this.screen.currentArea = this.screen.area4;
            this.screen.area4Button.visible = true;
            this.screen.updateSliderButtons();
        }
    }
}
