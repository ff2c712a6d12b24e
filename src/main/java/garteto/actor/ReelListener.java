/*
 * Frame listener that FishHookVariantAction.moveTowardsTarget sets on flipEnd; it finishes the
 * turn by flipping the actor, resuming swimming at 0.04 and setting hooked.
 */
package garteto.actor;

class ReelListener implements FrameListener {
    final FishHookVariantAction owner;

    ReelListener(FishHookVariantAction owner) {
        this.owner = owner;
    }

    @Override
    public void onFrame(AnimatedActor actor, Action marker) {
        owner.setFlipped(!owner.flipped);
        owner.playAnimation(owner.swimStart.frame);
        owner.hooked = true;
        owner.setFrameDuration(0.04f);
    }
}
