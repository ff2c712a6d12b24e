package garteto.actor;

import com.badlogic.gdx.math.Vector2;
import garteto.action.ActionCallback;
import garteto.action.Action;

/**
 * Runs a castTo once an earlier action finishes, using the target, callback and speed given at
 * construction.
 */
class DelayedMoveListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action actionevent)
    {
        fish.castTo(target, callback, speed);
    }

    final FishHook fish;
    private final Vector2 target;
    private final ActionCallback callback;
    private final float speed;

    DelayedMoveListener(FishHook fishhook, Vector2 g1, ActionCallback actioncallback, float f)
    {
        fish = fishhook;
        target = g1;
        callback = actioncallback;
        speed = f;
    }
}
