/*
 * Last stage of the normal swap, run when SwapThirdStep's timer fires. It moves the hooks out of
 * their containers and back into the game container at the containers' positions, then refreshes
 * every fish and breeds the two hooks' fish. Finally it restores the pause, busy, music and
 * interaction state.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import java.util.Iterator;
import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.screen.GameScreen;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import com.badlogic.gdx.audio.Music;

class SwapFinalStep implements GameTimerListener {
    private final Music loveSound;
    private final SwapThirdStep parent;
    private final FishHook first;
    private final ActionFactory firstBody;
    private final int nextState;
    private final FishHook second;
    private final ActionFactory secondBody;

    SwapFinalStep(SwapThirdStep parent, ActionFactory firstBody, ActionFactory secondBody, FishHook first, FishHook second, Music loveSound, int nextState) {
        this.parent = parent;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.first = first;
        this.second = second;
        this.loveSound = loveSound;
        this.nextState = nextState;
    }

    @Override
    public void onTimer(GameTimer gameTimer) {
        gameTimer.cancelQuietly();
        // Three parent hops: SwapThirdStep to SwapSecondStep to SwapFirstStep, which holds the
        // screen.
        AquariumScreen aquariumScreen = this.parent.parent.parent.stage;
        aquariumScreen.gameContainer.removeChild(this.firstBody);
        aquariumScreen.gameContainer.removeChild(this.secondBody);
        aquariumScreen.gameContainer.addChild(this.first);
        aquariumScreen.gameContainer.addChild(this.second);
        // Each hook takes its container's coordinates, so it reappears where the container ended
        // rather than at its offset inside it.
        this.first.x = this.firstBody.x;
        this.first.y = this.firstBody.y;
        this.second.x = this.secondBody.x;
        this.second.y = this.secondBody.y;
        Iterator iterator = aquariumScreen.fishes.iterator();
        while (iterator.hasNext()) {
            ((FishActor) iterator.next()).onAttached();
        }
        // Origins are reset to the hooks' centres; for example, a width of 120 gives originX 60.
        this.first.originX = this.first.getWidth(0) / 2.0f;
        this.first.originY = this.first.getHeight(0) / 2.0f;
        this.second.originX = this.second.getWidth(0) / 2.0f;
        this.second.originY = this.second.getHeight(0) / 2.0f;
        this.second.rotation = 0.0f;
        this.second.onResume();
        this.first.rotation = 0.0f;
        this.first.onResume();
        this.first.onAttached();
        this.second.onAttached();
        // Breeding happens after the hooks are back in the game container and before they are
        // unpaused.
        GameSession.getInstance().breedFish(this.first.fishData.copy(), this.second.fishData.copy(), null);
        this.first.paused = false;
        this.second.paused = false;
        // Clears the busy flag set in SwapSecondStep. Stopping is skipped when loveSound is null.
        aquariumScreen.busy = false;
        if (this.loveSound != null) {
            this.loveSound.stop();
        }
        if (GamePrefs.getInstance().musicOn) {
            try {
                GameScreen.instance.ambientMusic.play();
            } catch (Exception e) {
            }
        }
        // Once both hooks are hidden, the static interaction mode takes nextState and the skip
        // button leaves the bottom bar.
        this.first.onHide();
        this.second.onHide();
        AquariumScreen.interactionMode = this.nextState;
        aquariumScreen.bottomBar.removeActor(aquariumScreen.skipButton);
    }
}
