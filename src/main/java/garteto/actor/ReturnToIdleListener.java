package garteto.actor;

class ReturnToIdleListener
    implements FrameListener
{

    @Override
    public void onFrame(AnimatedActor animatedactor, Action action)
    {
        // Drops bait, then moves to whatever state randomStateIndex gives.
        ai.fish.bait = null;
        int i = ai.randomStateIndex();
        ai.setState(i);
    }

    final HookAi ai;

    ReturnToIdleListener(HookAi hookai)
    {
        ai = hookai;
    }
}
