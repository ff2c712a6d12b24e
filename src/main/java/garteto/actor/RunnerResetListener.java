/*
 * Frame listener at the runner's actionEnd that clears tapPending, letting touchDown start another
 * tap animation.
 */
package garteto.actor;

class RunnerResetListener implements FrameListener
{
    final Runner owner;
    
    RunnerResetListener(Runner target)
    {
        owner = target;
    }
    
    @Override
    public void onFrame(AnimatedActor parent, Action current)
    {
        owner.tapPending = false;
    }
}
