/*
 * HookAi state 1 installs this frame callback on standingEnd; it clears bait and moves on to state
 * 2 or 3 at random.
 */
package garteto.actor;

class ReturnToIdleListener
    implements FrameListener
{

    @Override
    public void onFrame(AnimatedActor actor, Action action)
    {
        ai.fish.bait = null;
        int nextState = ai.randomStateIndex();
        ai.setState(nextState);
    }

    final HookAi ai;

    ReturnToIdleListener(HookAi ai)
    {
        this.ai = ai;
    }
}
