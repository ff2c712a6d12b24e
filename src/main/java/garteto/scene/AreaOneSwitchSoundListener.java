package garteto.scene;

import garteto.actor.SpriteActor;
import garteto.actor.SpriteClickListener;
import garteto.audio.Sounds;
import garteto.data.OptionalCallbacks;

/**
 * Plays the click sound and switches to area 1 unless interactionMode is 6. It sets mode 1, makes
 * area1 current and shows its button.
 */
class AreaOneSwitchSoundListener implements SpriteClickListener
{
    final AquariumScreen screen;
    
    AreaOneSwitchSoundListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final SpriteActor spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            OptionalCallbacks.runIfEnabled(Sounds.instance.clickSound);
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
