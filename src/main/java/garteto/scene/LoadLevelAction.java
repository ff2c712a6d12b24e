package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.FishHook;
import garteto.actor.Action;
import garteto.scenegraph.ActionCompletedListener;
import garteto.scenegraph.Node;
import garteto.task.Task;
import garteto.util.DelayTimer;

/**
 * Runs when an action completes and starts the level one second later. It hands the nodes, hooks,
 * completion task and next interaction mode on to LevelStartCallback unchanged.
 */
class LoadLevelAction implements ActionCompletedListener {
    final ReverseSwapSecondStep scene;
    private final Node firstAction;
    private final Node secondAction;
    private final FishHook firstHook;
    private final FishHook secondHook;
    private final Task onDone;
    private final int nextState;
    
    LoadLevelAction(final ReverseSwapSecondStep scene, final Node firstAction, final Node secondAction, final FishHook firstHook, final FishHook secondHook, final Task onDone, final int nextState) {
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
    public void onActionCompleted(final Action action) {
        // One-second delay before LevelStartCallback replaces the two nodes with the two hooks.
        final DelayTimer timer = new DelayTimer(1.0f, false, true, new LevelStartCallback(this, this.firstAction, this.secondAction, this.firstHook, this.secondHook, this.onDone, this.nextState));
        BirdGame.getInstance().addUpdatable(timer);
        timer.start();
    }
}
