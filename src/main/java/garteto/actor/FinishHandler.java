package garteto.actor;

import garteto.scene.ActionCallback;
import garteto.scene.ActionEvent;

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
    public void onComplete(ActionEvent which)
    {
        Actor.lotteryOpenTask.free(target);
        Actor.openCount++;
        target.refresh();
    }
}
