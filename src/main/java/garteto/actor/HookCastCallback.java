package garteto.actor;

import com.badlogic.gdx.math.Vector2;

import garteto.action.ActionCallback;
import garteto.action.Action;

/**
 * Completion listener for the first leg of a short cast; it casts again at the same aim.
 */
class HookCastCallback implements ActionCallback {
    final FishHookAction owner;
    private final Vector2 aim;
    private final ActionCallback callback;
    private final float power;

    HookCastCallback(FishHookAction owner, Vector2 aim, ActionCallback callback, float power) {
        this.owner = owner;
        this.aim = aim;
        this.callback = callback;
        this.power = power;
    }

    @Override
    public void onComplete(Action event) {
        // The stored power, which is the first leg's time, becomes the yOffset of the second cast.
        owner.castTo(aim,callback,power);
    }
}
