package garteto.actor;

import com.badlogic.gdx.math.g;
import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

/**
 * Runs a castTo once an earlier action finishes, using the target, callback and speed given at
 * construction.
 */
class DelayedMoveListener
    implements ActionCallback
{

    @Override
    public void onComplete(ActionEvent actionevent)
    {
        fish.castTo(target, callback, speed);
    }

    final FishHook fish;
    private final g target;
    private final ActionCallback callback;
    private final float speed;

    DelayedMoveListener(FishHook fishhook, g g1, ActionCallback actioncallback, float f)
    {
        fish = fishhook;
        target = g1;
        callback = actioncallback;
        speed = f;
    }
}
