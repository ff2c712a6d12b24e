/*
 * HookAi state 4 installs this frame callback on the chosen end action; it sets state 1.
 */
package garteto.actor;

class ResumeIdleListener
    implements FrameListener
{

    @Override
    public void onFrame(AnimatedActor actor, Action action)
    {
        ai.setState(1);
    }

    final HookAi ai;

    ResumeIdleListener(HookAi ai)
    {
        this.ai = ai;
    }
}
