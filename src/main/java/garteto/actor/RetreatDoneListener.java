/*
 * Runs when RetreatListener's shrink and fade finish: it puts the pivot at half width and height,
 * calls onHide, sets hooked, restarts the wander timer and enters state 2.
 */
package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

class RetreatDoneListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        retreatListener.ai.fish.originX = retreatListener.ai.fish.width / 2.0F;
        retreatListener.ai.fish.originY = retreatListener.ai.fish.height / 2.0F;
        retreatListener.ai.fish.onHide();
        retreatListener.ai.fish.hooked = true;
        retreatListener.ai.fish.wanderTimer.reset();
        retreatListener.ai.fish.wanderTimer.start();
        retreatListener.ai.setState(2);
    }

    final RetreatListener retreatListener;

    RetreatDoneListener(RetreatListener retreatListener)
    {
        this.retreatListener = retreatListener;
    }
}
