package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

/**
 * Like FinishHandler, but first reactivates the actor and refreshes its state before freeing it
 * and giving its place in the budget back.
 */
class ShowFinishHandler implements ActionCallback
{
    final Actor target;
    
    ShowFinishHandler(Actor target)
    {
        this.target = target;
    }
    
    @Override
    public void onComplete(Action event)
    {
        target.setActive(true);
        target.refreshState();
        Actor.pool.free(target);
        Actor.available++;
        target.refresh();
    }
}
