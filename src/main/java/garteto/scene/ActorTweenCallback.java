/*
 * Tween callback that restarts an animated actor from its first frame when it fires;
 * PlayTweenListener stops the actor and schedules this callback after a random delay.
 */
package garteto.scene;

import garteto.actor.AnimatedActor;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ActorTweenCallback implements TweenCallback {
    final PlayTweenListener owner;
    private final AnimatedActor actor;
    
    ActorTweenCallback(final PlayTweenListener owner, final AnimatedActor actor) {
        super();
        this.owner = owner;
        this.actor = actor;
    }
    
    @Override
    public void onEvent(final int type, final BaseTween tween) {
        // Both arguments are ignored, so every event delivered to this callback restarts the
        // animation at frame 0.
        this.actor.playFrom(0);
    }
}
