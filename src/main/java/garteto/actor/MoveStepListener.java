/*
 * A completion callback that reads fish.bait, which must be non-null. An untouched bait makes the
 * fish lunge 30 the way it faces while scaling, after which HuntStartListener runs; a touched bait
 * is dropped and the wander timer restarts.
 */
package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.actions.ScaleToAction;
import garteto.action.TweenBuilder;
import garteto.actions.ParallelAction;

class MoveStepListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        if (!fish.bait.touched)
        {
            float jump = 30F;
            fish.onShow();
            // Moving left puts the pivot at 0 and the jump at -30; otherwise the pivot is at width
            // and the jump is +30.
            if (fish.isMovingLeft())
            {
                fish.originX = 0.0F;
                jump *= -1F;
            } else
            {
                fish.originX = fish.width;
            }
            // The scale, a 0.15 delay and a 0.3 move run together; scaleX is multiplied by
            // reelRate and scaleY by slackRate, which RetreatListener later divides out.
            ParallelAction lunge = ParallelAction.create(ScaleToAction.create(fish.scaleX * fish.reelRate, fish.scaleY * fish.slackRate, 0.1F), DelayAction.obtain(TweenBuilder.obtain(0, 0, 0), 0.15F), MoveToAction.create(jump + fish.x, fish.y, 0.3F));
            lunge.setCallback(new HuntStartListener(this));
            fish.addAction(lunge);
            return;
        } else
        {
            fish.bait = null;
            fish.wanderTimer.reset();
            fish.wanderTimer.start();
            return;
        }
    }

    final FishHook fish;

    MoveStepListener(FishHook fish)
    {
        this.fish = fish;
    }
}
