/*
 * Frame listener that pauses an animated actor when a frame event fires. It schedules an
 * ActorTweenCallback on the game's tween manager, and that callback replays the actor from frame 0
 * after a random delay.
 */
package garteto.scene;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.AnimatedActor;
import garteto.actor.Action;
import garteto.actor.FrameListener;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.Tween;

class PlayTweenListener implements FrameListener {
    final AquariumScreen screen;
    
    PlayTweenListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onFrame(final AnimatedActor animatedActor, final Action event) {
        // The stop must come first; the callback's playFrom(0) later restarts the animation.
        animatedActor.stop();
        final TweenCallback callback = new ActorTweenCallback(this, animatedActor);
        // MathUtils.random(1, 3) returns the integer 1, 2 or 3, so the pause is one of three
        // lengths in the tween manager's time units.
        Tween.call(callback).delay(MathUtils.random(1, 3)).start(BirdGame.getInstance().tweenManager);
    }
}
