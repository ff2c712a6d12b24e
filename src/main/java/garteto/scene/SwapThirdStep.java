/*
 * Third callback of the normal swap, run when the first container's rotation completes. It creates
 * a GameTimer with SwapFinalStep as its listener, registers it with the game's updatables and
 * starts it. The hooks therefore leave their containers only after that timer fires.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.actor.FishHook;
import garteto.util.GameTimer;
import com.badlogic.gdx.audio.Music;
import garteto.action.ActionCallback;
import garteto.action.Action;

class SwapThirdStep implements ActionCallback {
    private final Music loveSound;
    final SwapSecondStep parent;
    private final FishHook first;
    private final ActionFactory firstBody;
    private final int nextState;
    private final FishHook second;
    private final ActionFactory secondBody;

    SwapThirdStep(SwapSecondStep parent, ActionFactory firstBody, ActionFactory secondBody, FishHook first, FishHook second, Music loveSound, int nextState) {
        this.parent = parent;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.first = first;
        this.second = second;
        this.loveSound = loveSound;
        this.nextState = nextState;
    }

    @Override
    public void onComplete(Action action) {
        // All the swap state moves on unchanged, with this step as the parent that SwapFinalStep
        // uses to reach the screen.
        GameTimer delay = new GameTimer(1.0f, false, true, new SwapFinalStep(this, this.firstBody, this.secondBody, this.first, this.second, this.loveSound, this.nextState));
        BirdGame.getInstance().addUpdatable(delay);
        delay.start();
    }
}
