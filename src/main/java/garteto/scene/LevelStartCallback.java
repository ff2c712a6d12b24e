package garteto.scene;

import java.util.ArrayList;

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
class LevelStartCallback implements GameTimerListener {
    final LoadLevelAction owner;
    private final Node firstAction;
    private final Node secondAction;
    private final FishHook firstHook;
    private final FishHook secondHook;
    private final Music onDone;
    private final int nextState;
    
    LevelStartCallback(final LoadLevelAction owner, final Node firstAction, final Node secondAction, final FishHook firstHook, final FishHook secondHook, final Music onDone, final int nextState) {
        super();
        this.owner = owner;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstHook = firstHook;
        this.secondHook = secondHook;
        this.onDone = onDone;
        this.nextState = nextState;
    }
    
    @Override
    public void onTimer(final GameTimer timer) {
        this.owner.scene.parent.screen.gameContainer.removeActor(this.firstAction);
        this.owner.scene.parent.screen.gameContainer.removeActor(this.secondAction);
        this.owner.scene.parent.screen.gameContainer.addActor(this.firstHook);
        this.owner.scene.parent.screen.gameContainer.addActor(this.secondHook);
        // Each hook takes its node's position so the swap happens in place. The nodes' x and y are
        // read after they were removed from the container.
        this.firstHook.x = this.firstAction.x;
        this.firstHook.y = this.firstAction.y;
        this.secondHook.x = this.secondAction.x;
        this.secondHook.y = this.secondAction.y;
        for (final FishActor fishActor : (ArrayList<FishActor>) this.owner.scene.parent.screen.fishes) {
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
        this.secondHook.updateTransform();
        this.secondHook.onAttached();
        this.firstHook.rotation = 0.0f;
        this.firstHook.updateTransform();
        this.firstHook.onAttached();
        // Swaps the two hooks' fish keys in the session, passing null as the third argument.
        GameSession.getInstance().breedFish(this.firstHook.fishData.userParrotId, this.secondHook.fishData.userParrotId, null);
        this.firstHook.paused = false;
        this.secondHook.paused = false;
        // transitioning is cleared before onDone runs, so the task already sees the screen as
        // idle.
        this.owner.scene.parent.stage.busy = false;
        if (this.onDone != null) {
            this.onDone.stop();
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
        this.firstHook.activate();
        this.secondHook.activate();
        // interactionMode is static, so this value is what every listener checking the mode sees.
        AquariumScreen.interactionMode = this.nextState;
        this.owner.scene.parent.stage.bottomBar.removeActor(this.owner.scene.parent.stage.skipButton);
    }
}
