package garteto.actor;

class ActionEndCallback implements FrameListener {
    final ShockingFish owner;

    ActionEndCallback(final ShockingFish owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(final AnimatedActor actor, final ActorFrame frame) {
        // Returns the fish to idle when the rise animation finishes.
        this.owner.changeState(this.owner.idleState.id);
    }
}
