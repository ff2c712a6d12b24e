package garteto.actor;

/**
 * Frame callback that finishes a deferred turn: flip, switch to the hook animation, mark hooked,
 * set anim speed 0.095.
 */
class RunnerTurnListener implements FrameListener
{
    final Runner owner;
    
    RunnerTurnListener(Runner target)
    {
        owner = target;
    }
    
    @Override
    public void onFrame(Animation parent, AnimationFrame current)
    {
        owner.setFlipped((!owner.flipped));
        owner.setAnimation(owner.hookAnim.animation);
        owner.hooked = true;
        owner.setAnimSpeed(0.095f);
    }
}
