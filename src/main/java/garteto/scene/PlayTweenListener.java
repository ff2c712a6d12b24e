package garteto.scene;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.AnimatedActor;
import garteto.actor.AnimationEvent;
import garteto.actor.AnimationListener;
import garteto.tween.TweenListener;
import garteto.tween.TweenTask;

/**
 * On any animation event the actor is stopped. It then replays from frame 0 after a random delay
 * of 1, 2 or 3, since MathUtils.random(int, int) includes both ends.
 */
class PlayTweenListener implements AnimationListener {
    final AquariumScreen screen;
    
    PlayTweenListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onAnimationEvent(final AnimatedActor animatedActor, final AnimationEvent event) {
        animatedActor.stop();
        final TweenListener callback = new ActorTweenCallback(this, animatedActor);
        ((TweenTask)TweenTask.call(callback).delay(MathUtils.random(1, 3))).start(BirdGame.getInstance().layers);
    }
}
