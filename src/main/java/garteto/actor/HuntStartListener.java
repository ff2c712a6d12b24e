/*
 * Runs when MoveStepListener's lunge ends: it marks the owner's fish hooked and escaping, sets
 * pullStrength to 3 and enters state 12, whose timer triggers RetreatListener.
 */
package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

class HuntStartListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        owner.fish.hooked = true;
        owner.fish.escaping = true;
        owner.fish.pullStrength = 3F;
        owner.fish.stateMachine.setState(12);
    }

    final MoveStepListener owner;

    HuntStartListener(MoveStepListener owner)
    {
        this.owner = owner;
    }
}
