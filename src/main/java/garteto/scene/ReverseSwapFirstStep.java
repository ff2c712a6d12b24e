package garteto.scene;

import garteto.actor.FishHook;
import garteto.callback.Finisher;
import garteto.action.ActionCallback;
import garteto.action.ActionEvent;
import garteto.action.ActionFactory;

/**
 * First link of the reverse swap. Once the preceding action ends, it reels in the first hook with
 * true and continues in ReverseSwapSecondStep.
 */
class ReverseSwapFirstStep implements ActionCallback {
    private final Finisher onDone;
    private final FishHook first;
    private final ActionFactory firstBody;
    private final int nextState;
    private final FishHook second;
    private final ActionFactory secondBody;
    final AquariumScreen stage;

    ReverseSwapFirstStep(AquariumScreen stage, FishHook first, FishHook second, Finisher onDone, ActionFactory firstBody, ActionFactory secondBody, int nextState) {
        this.stage = stage;
        this.first = first;
        this.second = second;
        this.onDone = onDone;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.nextState = nextState;
    }

    @Override
    public void onFinished(ActionEvent action) {
        // Same as SwapFirstStep apart from the true flag.
        this.first.reelIn(0, Boolean.valueOf(true), new ReverseSwapSecondStep(this, this.first, this.second, this.onDone, this.firstBody, this.secondBody, this.nextState));
    }
}
