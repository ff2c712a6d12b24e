/*
 * A timer callback for HookAi state 12. If the fish is still escaping, it pins the pivot opposite
 * its facing, drops the bait and starts a 0.3 shrink and fade, whose end runs RetreatDoneListener.
 */
package garteto.actor;

import com.taldetor.android.DebugLog;
import garteto.actions.FadeOut;
import garteto.actions.ScaleToAction;
import garteto.actions.ParallelAction;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class RetreatListener
    implements GameTimerListener
{

    @Override
    public void onTimer(GameTimer timer)
    {
        // Clearing escaping makes later firings do nothing until HuntStartListener sets it again.
        if (ai.fish.escaping)
        {
            ai.fish.escaping = false;
            DebugLog.log("BBBBB 4");
            if (ai.fish.isMovingLeft())
            {
                ai.fish.originX = ai.fish.width;
            } else
            {
                ai.fish.originX = 0.0F;
            }
            // Dividing by reelRate and slackRate undoes the scale from MoveStepListener's lunge.
            ParallelAction retreat = ParallelAction.create(ScaleToAction.create(ai.fish.scaleX / ai.fish.reelRate, ai.fish.scaleY / ai.fish.slackRate, 0.3F), FadeOut.create(0.3F));
            retreat.setCallback(new RetreatDoneListener(this));
            ai.fish.addAction(retreat);
            ai.fish.bait = null;
        }
    }

    final HookAi ai;

    RetreatListener(HookAi ai)
    {
        this.ai = ai;
    }
}
