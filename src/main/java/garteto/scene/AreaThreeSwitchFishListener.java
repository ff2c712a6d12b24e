package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.SpriteActor;
import garteto.actor.SpriteClickListener;
import garteto.audio.Sounds;
import garteto.data.OptionalCallbacks;
import garteto.util.Config;

/**
 * On platform 2 the tapped sprite is hidden and a toast is shown instead of switching areas. On
 * other platforms it plays the click sound and switches to area 3.
 */
class AreaThreeSwitchFishListener implements SpriteClickListener
{
    final AquariumScreen screen;
    
    AreaThreeSwitchFishListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final SpriteActor spriteActor) {
        if (AquariumScreen.interactionMode != 6) {
            if (Config.platform == 2) {
                spriteActor.visible = false;
                // A Toast must be shown from the UI thread, hence runOnUiThread.
                BirdGame.getInstance().activity.runOnUiThread(new ShowNetworkErrorTask(this));
            }
            else {
                OptionalCallbacks.runIfEnabled(Sounds.instance.clickSound);
                AquariumScreen.interactionMode = 3;
                this.screen.currentArea.visible = false;
                this.screen.currentArea = this.screen.area3;
                this.screen.area3Button.visible = true;
                this.screen.updateSliderButtons();
            }
        }
    }
}
