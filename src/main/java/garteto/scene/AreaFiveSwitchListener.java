package garteto.scene;

import garteto.actor.SpriteActor;
import garteto.actor.SpriteClickListener;
import garteto.audio.Sounds;
import garteto.data.OptionalCallbacks;

/**
 * Plays the click sound and switches to area 5 unless interactionMode is 6. It sets mode 5, makes
 * area5 current and shows its button.
 */
class AreaFiveSwitchListener implements SpriteClickListener
{
    final AquariumScreen screen;
    
    AreaFiveSwitchListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final SpriteActor spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            OptionalCallbacks.runIfEnabled(Sounds.instance.clickSound);
            AquariumScreen.interactionMode = 5;
            // The old area is hidden before currentArea is replaced; the other order would hide
            // the new area.
            this.screen.currentArea.visible = false;
            this.screen.currentArea = this.screen.area5;
            this.screen.area5Button.visible = true;
            this.screen.updateSliderButtons();
        }
    }
}
