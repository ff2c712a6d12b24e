package garteto.actor;

import com.badlogic.gdx.math.g;
import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

/**
 * Repeats castTo after the short move; speed is passed as castTo's third argument, so it lowers
 * the next end point.
 */
class TargetMoveListener
    implements ActionCallback
{

    @Override
    public void onComplete(ActionEvent actionevent)
    {
        fish.castTo(target, callback, speed);
    }

    final TargetingFish fish;
    private final g target;
    private final ActionCallback callback;
    private final float speed;

    TargetMoveListener(TargetingFish targetingfish, g g1, ActionCallback actioncallback, float f)
    {
        fish = targetingfish;
        target = g1;
        callback = actioncallback;
        speed = f;
    }
}
