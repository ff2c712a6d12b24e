/*
 * Completion listener for the short first leg of FishHookVariantAction.castTo; when that leg ends
 * it calls castTo again with the same target and final callback.
 */
package garteto.actor;

import com.badlogic.gdx.math.Vector2;

import garteto.action.ActionCallback;
import garteto.action.Action;

class FishHookVariantCallback implements ActionCallback {
    final FishHookVariantAction owner;
    private final Vector2 aim;
    private final ActionCallback callback;
    /**
     * Holds the first leg's castTime, not a cast power.
     */
    private final float power;

    FishHookVariantCallback(FishHookVariantAction owner, Vector2 aim, ActionCallback callback, float power) {
        this.owner = owner;
        this.aim = aim;
        this.callback = callback;
        this.power = power;
    }

    @Override
    public void onComplete(Action event) {
        // The stored power, the first leg's time, is passed as yOffset.
        owner.castTo(aim, callback, power);
    }
}
