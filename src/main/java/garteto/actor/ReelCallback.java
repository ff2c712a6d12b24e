/*
 * Frame listener that reelIn puts on flipEnd: at that frame it applies the requested facing,
 * restarts the swim animation and completes the caller's callback with null.
 */
package garteto.actor;

import garteto.action.ActionCallback;

class ReelCallback implements FrameListener
{
    final FishHook owner;
    private final Boolean reelIn;
    private final ActionCallback callback;
    
    ReelCallback(final FishHook owner, final Boolean reelIn, final ActionCallback callback) {
        this.owner = owner;
        this.reelIn = reelIn;
        this.callback = callback;
    }
    
    @Override
    public void onFrame(final AnimatedActor animatedActor, final Action frame) {
        this.owner.setFlipped(this.reelIn.booleanValue());
        this.owner.playAnimation(this.owner.swimStart.frame);
        this.callback.completed(null);
    }
}
