package garteto.actor;

/**
 * Clears tapPending when the touch animation reaches this frame, so the next tap can start again.
 */
class RunnerResetListener implements FrameListener
{
    final Runner owner;
    
    RunnerResetListener(Runner target)
    {
        owner = target;
    }
    
    @Override
    public void onFrame(Animation parent, AnimationFrame current)
    {
        owner.tapPending = false;
    }
}
