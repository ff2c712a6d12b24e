package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

/**
 * Completion callback that frees its actor from the shared open-task pool, counts one more open,
 * then refreshes the actor.
 */
class FinishHandler implements ActionCallback
{
    final Actor target;
    
    FinishHandler(Actor target)
    {
        this.target = target;
    }
    
    @Override
    public void onComplete(Action which)
    {
        Actor.lotteryOpenTask.free(target);
        Actor.openCount++;
        target.refresh();
    }
}
