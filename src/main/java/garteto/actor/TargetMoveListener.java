/*
 * TargetingFish.castTo attaches this to its short first step; when that step ends it calls castTo
 * again with the same target and callback, passing that step's duration as the third argument.
 */
package garteto.actor;

import com.badlogic.gdx.math.Vector2;
import garteto.action.ActionCallback;
import garteto.action.Action;

class TargetMoveListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        fish.castTo(target, callback, speed);
    }

    final TargetingFish fish;
    private final Vector2 target;
    private final ActionCallback callback;
    private final float speed;

    TargetMoveListener(TargetingFish fish, Vector2 target, ActionCallback callback, float speed)
    {
        this.fish = fish;
        this.target = target;
        this.callback = callback;
        this.speed = speed;
    }
}
