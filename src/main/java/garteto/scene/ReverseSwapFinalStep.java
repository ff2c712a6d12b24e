/*
 * Final timed step of a swap sequence. Everything it changes lives on the screen reached through
 * parent.parent.parent.stage. It replaces the two nodes with the two hooks at their spots,
 * reattaches every fish and resets each hook's pivot and rotation. It then calls the session's
 * breedFish, unpauses and activates the hooks, restores the ambient music and sets interactionMode
 * to nextState. The skip button is removed from the bottom bar last.
 */
package garteto.scene;


import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.screen.GameScreen;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.scenegraph.Node;
import com.badlogic.gdx.audio.Music;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * Fires after the delay. It swaps the two nodes for the two hooks at the same spots, resets every
 * fish, re-centers and unpauses the hooks, then hands control back to the player.
 */
class ReverseSwapFinalStep implements GameTimerListener {
    final ReverseSwapThirdStep parent;
    /**
     * Nodes shown in place of the hooks until this step; their last x and y become the hooks'
     * positions.
     */
    private final Node firstContainer;
    private final Node secondContainer;
    private final FishHook firstHook;
    private final FishHook secondHook;
    private final Music loveSound;
    /**
     * Interaction mode written near the end, once both hooks are unpaused and activated.
     */
    private final int nextState;
    
    ReverseSwapFinalStep(final ReverseSwapThirdStep parent, final Node firstContainer, final Node secondContainer, final FishHook firstHook, final FishHook secondHook, final Music loveSound, final int nextState) {
        super();
        this.parent = parent;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstHook = firstHook;
        this.secondHook = secondHook;
        this.loveSound = loveSound;
        this.nextState = nextState;
    }
    
    @Override
    public void onTimer(final GameTimer timer) {
        // Both nodes are removed before the hooks are added, so the container never holds both
        // pairs at once.
        this.parent.parent.parent.stage.gameContainer.removeActor(this.firstContainer);
        this.parent.parent.parent.stage.gameContainer.removeActor(this.secondContainer);
        this.parent.parent.parent.stage.gameContainer.addActor(this.firstHook);
        this.parent.parent.parent.stage.gameContainer.addActor(this.secondHook);
        // Each hook takes its node's position so the swap happens in place. The nodes' x and y are
        // read after they were removed from the container.
        this.firstHook.x = this.firstContainer.x;
        this.firstHook.y = this.firstContainer.y;
        this.secondHook.x = this.secondContainer.x;
        this.secondHook.y = this.secondContainer.y;
        // Every fish on the screen, not only the two on the hooks, gets onAttached again after the
        // container change.
        for (final FishActor fishActor : this.parent.parent.parent.stage.fishes) {
            fishActor.onAttached();
        }
        // The pivot goes to the middle of frame 0; a 64x32 frame gives centerX 32 and centerY 16.
        this.firstHook.originX = this.firstHook.frameWidth(0) / 2.0f;
        this.firstHook.originY = this.firstHook.frameHeight(0) / 2.0f;
        this.secondHook.originX = this.secondHook.frameWidth(0) / 2.0f;
        this.secondHook.originY = this.secondHook.frameHeight(0) / 2.0f;
        // Rotation is cleared before updateTransform so the new transform uses both the new pivot
        // and zero rotation.
        this.secondHook.rotation = 0.0f;
        // secondHook is finished before firstHook, and each hook's transform is rebuilt before its
        // onAttached runs.
        this.secondHook.updateTransform();
        this.secondHook.onAttached();
        this.firstHook.rotation = 0.0f;
        this.firstHook.updateTransform();
        this.firstHook.onAttached();
        // Swaps the two hooks' fish keys in the session, passing null as the third argument.
        GameSession.getInstance().breedFish(this.firstHook.fishData.userParrotId, this.secondHook.fishData.userParrotId, null);
        // The hooks stay paused through the reattach and the session call and are released only
        // afterwards.
        this.firstHook.paused = false;
        this.secondHook.paused = false;
        // busy is cleared before loveSound stops, so the task already sees the screen as
        // idle.
        this.parent.parent.parent.stage.busy = false;
        // loveSound may be null, in which case only the ambient music is touched.
        if (this.loveSound != null) {
            this.loveSound.stop();
        }
        // Music failures are swallowed so hook activation, the mode change and the bottom bar
        // still happen.
        if (GamePrefs.getInstance().musicOn) {
            try {
                GameScreen.instance.ambientMusic.play();
            }
            catch (Exception ex) {
                // playback failures are ignored
            }
        }
        // activate runs after unpausing and after the music change, and before nextState is set.
        this.firstHook.activate();
        this.secondHook.activate();
        // interactionMode is static, so this value is what every listener checking the mode sees.
        AquariumScreen.interactionMode = this.nextState;
        // The skip button leaves the bottom bar only after the new mode is set.
        this.parent.parent.parent.stage.bottomBar.removeActor(this.parent.parent.parent.stage.skipButton);
    }
}
