/*
 * A completion callback that sends the fish's state machine to state 2, a swim to a random point.
 */
package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

class SwitchStateListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        fish.stateMachine.setState(2);
    }

    final FishHook fish;

    SwitchStateListener(FishHook fish)
    {
        this.fish = fish;
    }
}
