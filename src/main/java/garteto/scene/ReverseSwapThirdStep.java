/*
 * An action-completion callback in the reverse-swap chain. When the watched action finishes, it
 * builds a GameTimer that carries its stored nodes, hooks, music and next mode on to
 * ReverseSwapFinalStep. Its only work is passing values forward and scheduling the timer.
 */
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
 * completion task and next interaction mode on to ReverseSwapFinalStep unchanged.
 */
class ReverseSwapThirdStep implements ActionCallback {
    /**
     * The step that built this one. ReverseSwapFinalStep receives this object, not parent
     * directly.
     */
    final ReverseSwapSecondStep parent;
    private final Node firstContainer;
    private final Node secondContainer;
    private final FishHook firstHook;
    private final FishHook secondHook;
    private final Music loveSound;
    /**
     * Kept unchanged here so that ReverseSwapFinalStep can apply it.
     */
    private final int nextState;
    
    ReverseSwapThirdStep(final ReverseSwapSecondStep parent, final Node firstContainer, final Node secondContainer, final FishHook firstHook, final FishHook secondHook, final Music loveSound, final int nextState) {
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
    public void onComplete(final Action action) {
        // One-second delay before ReverseSwapFinalStep replaces the two nodes with the two hooks.
        final GameTimer timer = new GameTimer(1.0f, false, true, new ReverseSwapFinalStep(this, this.firstContainer, this.secondContainer, this.firstHook, this.secondHook, this.loveSound, this.nextState));
        // The timer is registered with the game loop so it gets ticked, and only then is it
        // started.
        BirdGame.getInstance().addUpdatable(timer);
        timer.start();
    }
}
