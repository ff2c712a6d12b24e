/*
 * Attached by ShockingFish.moveTowardsTarget to the nitro-end action, it returns the fish to its
 * swim-start frame.
 */
package garteto.actor;

class ActionEndCallback implements FrameListener {
    final ShockingFish owner;

    ActionEndCallback(final ShockingFish owner) {
        this.owner = owner;
    }

    @Override
    public void onFrame(final AnimatedActor actor, final Action frame) {
        this.owner.setFrame(this.owner.swimStart.frame);
    }
}
