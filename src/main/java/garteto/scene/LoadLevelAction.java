package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.FishHook;
import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.scenegraph.Node;
import com.badlogic.gdx.audio.Music;
import garteto.util.GameTimer;

/**
 * Runs when an action completes and starts the level one second later. It hands the nodes, hooks,
 * completion task and next interaction mode on to LevelStartCallback unchanged.
 */
class LoadLevelAction implements ActionCallback {
    final ReverseSwapSecondStep scene;
    private final Node firstAction;
    private final Node secondAction;
    private final FishHook firstHook;
    private final FishHook secondHook;
    private final Music onDone;
    private final int nextState;
    
    LoadLevelAction(final ReverseSwapSecondStep scene, final Node firstAction, final Node secondAction, final FishHook firstHook, final FishHook secondHook, final Music onDone, final int nextState) {
        super();
        this.scene = scene;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstHook = firstHook;
        this.secondHook = secondHook;
        this.onDone = onDone;
        this.nextState = nextState;
    }
    
    @Override
    public void onComplete(final Action action) {
        // One-second delay before LevelStartCallback replaces the two nodes with the two hooks.
        final GameTimer timer = new GameTimer(1.0f, false, true, new LevelStartCallback(this, this.firstAction, this.secondAction, this.firstHook, this.secondHook, this.onDone, this.nextState));
        BirdGame.getInstance().addUpdatable(timer);
        timer.start();
    }
}
