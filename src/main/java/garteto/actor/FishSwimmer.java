/*
 * Faster than LineFishHook's speeds. After each cast it jumps to its nitroStart frame and makes
 * itself nitroEnd's listener, so when that frame ends, onFrame returns it to swimStart.
 */
package garteto.actor;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

import garteto.action.ActionCallback;
import garteto.birdland.Parrot;

/**
 * A fast swimmer (specie "51"): it darts away from a touch with its "nitro" frames and then swims
 * on with its usual ones.
 */
public class FishSwimmer extends FishHook implements FrameListener
{
    public FishSwimmer(Parrot fish, ArrayList frames)
    {
        super(fish, frames);
        minSpeed = 34.0f;
        maxSpeed = 45.0f;
        lowMinSpeed = 27.0f;
        lowMaxSpeed = 34.0f;
        moveSpeed = maxSpeed;
    }

    @Override
    public void castWithPowerAndArc(Vector2 target, float power, ActionCallback callback, boolean rotate)
    {
        super.castWithPowerAndArc(target, power, callback, rotate);
        // Expects nitroEnd to exist whenever nitroStart does. The listener stays set, so every
        // later end of the nitroEnd frame also jumps back to swimStart.
        if (nitroStart != null) {
            nitroEnd.listener = this;
            setFrame(nitroStart.frame);
        }
    }

    @Override
    public void onFrame(AnimatedActor actor, Action marker)
    {
        setFrame(swimStart.frame);
    }
}
