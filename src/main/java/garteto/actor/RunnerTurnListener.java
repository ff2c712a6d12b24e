/*
 * Frame listener at the end of the turn animation: it flips the runner, switches to swim frames at
 * 0.095 each and marks it hooked.
 */
package garteto.actor;

class RunnerTurnListener implements FrameListener
{
    final Runner owner;
    
    RunnerTurnListener(Runner target)
    {
        owner = target;
    }
    
    @Override
    public void onFrame(AnimatedActor parent, Action current)
    {
        owner.setFlipped((!owner.flipped));
        owner.setAnimation(owner.swimStart.frame);
        owner.hooked = true;
        owner.setFrameDuration(0.095f);
    }
}
