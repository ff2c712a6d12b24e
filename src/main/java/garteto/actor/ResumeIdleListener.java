package garteto.actor;

class ResumeIdleListener
    implements FrameListener
{

    @Override
    public void onFrame(AnimatedActor animatedactor, Action action)
    {
        // At the frame event, returns the AI to idle state 1.
        ai.setState(1);
    }

    final HookAi ai;

    ResumeIdleListener(HookAi hookai)
    {
        ai = hookai;
    }
}
