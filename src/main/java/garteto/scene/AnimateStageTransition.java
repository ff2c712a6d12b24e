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
class AnimateStageTransition implements ClickListener {
    private final ActionFactory first;
    private final FishHook firstBody;
    private final Music onDone;
    private final int nextState;
    private final ActionFactory second;
    private final FishHook secondBody;
    final AquariumScreen stage;

    AnimateStageTransition(AquariumScreen stage, ActionFactory first, ActionFactory second, FishHook firstBody, FishHook secondBody, Music onDone, int nextState) {
        this.stage = stage;
        this.first = first;
        this.second = second;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.onDone = onDone;
        this.nextState = nextState;
    }

    @Override
    public void onClick(Button clickable) {
        this.stage.gameContainer.removeChild(this.first);
        this.stage.gameContainer.removeChild(this.second);
        this.stage.gameContainer.addChild(this.firstBody);
        this.stage.gameContainer.addChild(this.secondBody);
        // The hooks take the containers' positions so they stay where the containers were.
        this.firstBody.x = this.first.x;
        this.firstBody.y = this.first.y;
        this.secondBody.x = this.second.x;
        this.secondBody.y = this.second.y;
        Iterator iterator = this.stage.fishes.iterator();
        while (iterator.hasNext()) {
            ((FishActor) iterator.next()).onAttached();
        }
        // Pivots go to the centre of each hook. For example, width 120 gives pivotX 60.
        this.firstBody.originX = ((float) this.firstBody.getWidth(0)) / 2.0f;
        this.firstBody.originY = ((float) this.firstBody.getHeight(0)) / 2.0f;
        this.secondBody.originX = ((float) this.secondBody.getWidth(0)) / 2.0f;
        this.secondBody.originY = ((float) this.secondBody.getHeight(0)) / 2.0f;
        this.secondBody.rotation = 0.0f;
        this.secondBody.onResume();
        this.firstBody.rotation = 0.0f;
        this.firstBody.onResume();
        this.firstBody.onAttached();
        this.secondBody.onAttached();
        // Session hooks are saved only after both hooks are reset and attached, so the snapshots
        // hold that state.
        GameSession.getInstance().breedFish(this.firstBody.fishData.copy(), this.secondBody.fishData.copy(), null);
        this.firstBody.paused = false;
        this.secondBody.paused = false;
        // busy clears before onDone runs. onDone may be null and is then skipped.
        this.stage.busy = false;
        if (this.onDone != null) {
            this.onDone.stop();
        }
        if (GamePrefs.getInstance().musicOn) {
            GameScreen.instance.ambientMusic.play();
        }
        this.firstBody.onHide();
        this.secondBody.onHide();
        // The interaction mode changes last, after both hooks are ready.
        AquariumScreen.interactionMode = this.nextState;
        this.stage.bottomBar.removeActor(this.stage.skipButton);
    }
}
