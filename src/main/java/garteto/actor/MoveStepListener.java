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
    public void onComplete(Action actionevent)
    {
        // A touched bait cancels the lunge: bait is cleared and wandering restarts.
        if (!fish.bait.touched)
        {
            float f = 30F;
            fish.onShow();
            if (fish.isMovingLeft())
            {
                // When moving left, the origin moves to the other edge and the 30 px jump is
                // negated, so the lunge always goes forward.
                fish.originX = 0.0F;
                f *= -1F;
            } else
            {
                fish.originX = fish.width;
            }
            // Scale, a 0.15 delay and a 0.3 jump run together; HuntStartListener runs once all of
            // them finish.
            ParallelAction sequence = ParallelAction.create(ScaleToAction.create(fish.scaleX * fish.reelRate, fish.scaleY * fish.slackRate, 0.1F), DelayAction.obtain(TweenBuilder.obtain(0, 0, 0), 0.15F), MoveToAction.create(f + fish.x, fish.y, 0.3F));
            sequence.setCallback(new HuntStartListener(this));
            fish.addAction(sequence);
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

    MoveStepListener(FishHook fishhook)
    {
        fish = fishhook;
    }
}
