/*
 * A completion callback that clears hooked on the fish and then returns its state machine to state
 * 1.
 */
package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

class ResetStateListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        fish.hooked = false;
        fish.stateMachine.setState(1);
    }

    final FishHook fish;

    ResetStateListener(FishHook fish)
    {
        this.fish = fish;
    }
}
