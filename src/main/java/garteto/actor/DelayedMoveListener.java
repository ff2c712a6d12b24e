/*
 * When an action completes, this callback runs castTo on the stored FishHook with the stored
 * target and callback, passing the stored float as castTo's third argument, so one move is chained
 * after another.
 */
package garteto.actor;

import com.badlogic.gdx.math.Vector2;
import garteto.action.ActionCallback;
import garteto.action.Action;

class DelayedMoveListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        fish.castTo(target, callback, speed);
    }

    final FishHook fish;
    private final Vector2 target;
    private final ActionCallback callback;
    private final float speed;

    DelayedMoveListener(FishHook fish, Vector2 target, ActionCallback callback, float speed)
    {
        this.fish = fish;
        this.target = target;
        this.callback = callback;
        this.speed = speed;
    }
}
