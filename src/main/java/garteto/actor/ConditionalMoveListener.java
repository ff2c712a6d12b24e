package garteto.actor;

import garteto.action.ActionCallback;

class ConditionalMoveListener
    implements FrameListener
{

    @Override
    public void onFrame(AnimatedActor animatedactor, Action action)
    {
        // Sets the requested direction at the frame event, then calls the reelIn callback with a
        // null event, so that callback must not read it.
        fish.setFlipped(flag.booleanValue());
        fish.setAnimation(fish.swimStart.frame);
        callback.onComplete(null);
    }

    final TargetingFish fish;
    private final Boolean flag;
    private final ActionCallback callback;

    ConditionalMoveListener(TargetingFish targetingfish, Boolean boolean1, ActionCallback actioncallback)
    {
        fish = targetingfish;
        flag = boolean1;
        callback = actioncallback;
    }
}
