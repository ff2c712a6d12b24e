/*
 * A click handler for the skip button that ends a breeding scene at once. It swaps the two
 * container actors in gameContainer back for the two fish hooks and places the hooks where the
 * containers stood. It then resets the hooks' origin and rotation, records the pair in the
 * session, and restores music. Finally it sets the next interaction mode and takes the skip button
 * off the bottom bar. All fields are fixed at construction, so each listener serves one breeding
 * scene.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import java.util.Iterator;
import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.screen.GameScreen;
import com.badlogic.gdx.audio.Music;
import garteto.input.ClickListener;
import garteto.widget.Button;

/**
 * Does the same restore as SwapFinalStep, but on a click; it too checks musicOn before playing
 * music.
 */
class SkipBreedingListener implements ClickListener {
    /**
     * Removed from gameContainer on click, but their x and y are still read afterwards to place
     * the hooks.
     */
    private final ActionFactory firstContainer;
    private final FishHook firstHook;
    private final Music loveSound;
    private final int nextState;
    private final ActionFactory secondContainer;
    private final FishHook secondHook;
    final AquariumScreen stage;

    SkipBreedingListener(AquariumScreen stage, ActionFactory firstContainer, ActionFactory secondContainer, FishHook firstHook, FishHook secondHook, Music loveSound, int nextState) {
        this.stage = stage;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstHook = firstHook;
        this.secondHook = secondHook;
        this.loveSound = loveSound;
        this.nextState = nextState;
    }

    @Override
    public void onClick(Button clickable) {
        // The containers leave and the hooks join gameContainer first, so all the fish and hook
        // calls below run with the hooks already in the scene.
        this.stage.gameContainer.removeChild(this.firstContainer);
        this.stage.gameContainer.removeChild(this.secondContainer);
        this.stage.gameContainer.addChild(this.firstHook);
        this.stage.gameContainer.addChild(this.secondHook);
        // The hooks take the containers' positions so they stay where the containers were.
        this.firstHook.x = this.firstContainer.x;
        this.firstHook.y = this.firstContainer.y;
        this.secondHook.x = this.secondContainer.x;
        this.secondHook.y = this.secondContainer.y;
        // Every fish on the stage gets onAttached, not only the two hooks.
        Iterator iterator = this.stage.fishes.iterator();
        while (iterator.hasNext()) {
            ((FishActor) iterator.next()).onAttached();
        }
        // Pivots go to the centre of each hook. For example, width 120 gives pivotX 60.
        this.firstHook.originX = this.firstHook.getWidth(0) / 2.0f;
        this.firstHook.originY = this.firstHook.getHeight(0) / 2.0f;
        this.secondHook.originX = this.secondHook.getWidth(0) / 2.0f;
        this.secondHook.originY = this.secondHook.getHeight(0) / 2.0f;
        // Rotation is reset to 0, and with the origin now at the centre, any later rotation turns
        // each hook about its middle.
        this.secondHook.rotation = 0.0f;
        this.secondHook.onResume();
        this.firstHook.rotation = 0.0f;
        this.firstHook.onResume();
        this.firstHook.onAttached();
        this.secondHook.onAttached();
        // Session hooks are saved only after both hooks are reset and attached, so the snapshots
        // hold that state.
        GameSession.getInstance().breedFish(this.firstHook.fishData.copy(), this.secondHook.fishData.copy(), null);
        // paused is cleared only after breedFish has been called.
        this.firstHook.paused = false;
        this.secondHook.paused = false;
        // busy clears before loveSound stops. loveSound may be null and is then skipped.
        this.stage.busy = false;
        if (this.loveSound != null) {
            this.loveSound.stop();
        }
        // Ambient music resumes only when music is turned on in GamePrefs.
        if (GamePrefs.getInstance().musicOn) {
            GameScreen.instance.ambientMusic.play();
        }
        this.firstHook.onHide();
        this.secondHook.onHide();
        // The interaction mode changes last, after both hooks are ready.
        AquariumScreen.interactionMode = this.nextState;
        // The skip button is taken off the bottom bar last, once the scene has been fully
        // restored.
        this.stage.bottomBar.removeActor(this.stage.skipButton);
    }
}
