/*
 * TargetingFish.reelIn installs this on flipEnd when the requested facing differs from the current
 * direction; when that frame fires it applies the requested facing, resumes swimStart and calls
 * the stored callback with null.
 */
package garteto.actor;

import garteto.action.ActionCallback;

class ConditionalMoveListener
    implements FrameListener
{

    @Override
    public void onFrame(AnimatedActor actor, Action action)
    {
        fish.setFlipped(flipped.booleanValue());
        fish.setAnimation(fish.swimStart.frame);
        callback.onComplete(null);
    }

    final TargetingFish fish;
    private final Boolean flipped;
    private final ActionCallback callback;

    ConditionalMoveListener(TargetingFish fish, Boolean flipped, ActionCallback callback)
    {
        this.fish = fish;
        this.flipped = flipped;
        this.callback = callback;
    }
}
