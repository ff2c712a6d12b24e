/*
 * First callback of the reverse swap chain: when its action completes, it reels in the first hook
 * with flag true. It hands all the swap state on to ReverseSwapSecondStep, which later reaches the
 * screen through this object's stage field.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import garteto.actor.FishHook;
import com.badlogic.gdx.audio.Music;
import garteto.action.ActionCallback;
import garteto.action.Action;

class ReverseSwapFirstStep implements ActionCallback {
    private final Music loveSound;
    private final FishHook first;
    private final ActionFactory firstBody;
    private final int nextState;
    private final FishHook second;
    private final ActionFactory secondBody;
    final AquariumScreen stage;

    ReverseSwapFirstStep(AquariumScreen stage, FishHook first, FishHook second, Music loveSound, ActionFactory firstBody, ActionFactory secondBody, int nextState) {
        this.stage = stage;
        this.first = first;
        this.second = second;
        this.loveSound = loveSound;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.nextState = nextState;
    }

    @Override
    public void onComplete(Action action) {
        // Only the first hook is reeled in here; the next step goes on only if the second hook is
        // already paused.
        this.first.reelIn(0, Boolean.valueOf(true), new ReverseSwapSecondStep(this, this.first, this.second, this.loveSound, this.firstBody, this.secondBody, this.nextState));
    }
}
