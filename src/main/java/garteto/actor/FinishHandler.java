package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

/**
 * Completion callback that frees its bubble to the shared bubble pool, gives its place in the budget back,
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
        Actor.pool.free(target);
        Actor.available++;
        target.refresh();
    }
}
