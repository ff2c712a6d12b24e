/*
 * A dive ties several pieces together. startDive stops wandering, starts diveTimer and an eased
 * 720-degree RotateAction over the same interval, and sets the diving flag that turns pulls, casts
 * and bait moves into no-ops. When the timer fires, onTimer ends the turn, resets the angle and
 * plays the toSwim frames; their end marker calls onFrame, which resumes swimming and restarts the
 * wander timer.
 */
package garteto.actor;

import java.util.ArrayList;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.action.ActionCallback;
import garteto.actions.RotateAction;
import garteto.birdland.Parrot;
import garteto.interpolation.Easing;
import garteto.scene.AquariumScreen;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * A bottom fish (specie "24") whose bubbles come from its mouth. A tap in finger mode (which also
 * heals it) starts a dive: two turns over 10 to 12 s with its "blowBreath" frames, while touches
 * and moves leave it alone. Then its "toSwimm" frames play and it swims again.
 */
public class LineFishHook extends FishHook implements GameTimerListener, FrameListener
{
    /**
     * Guards re-entry: a tap during a dive does not restart it.
     */
    boolean diving = false;
    /**
     * The interval is set anew by each startDive.
     */
    public GameTimer diveTimer = new GameTimer(1.0f, false, false, this);

    public LineFishHook(Parrot fish, ArrayList frames)
    {
        super(fish, frames);
        minSpeed = 20.0f;
        maxSpeed = 27.0f;
        lowMinSpeed = 11.0f;
        lowMaxSpeed = 20.0f;
        moveSpeed = maxSpeed;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer)
    {
        // super runs first, so the tap is handled as usual; only a consumed tap can start a dive.
        boolean consumed = super.touchDown(x, y, pointer);
        if (consumed && AquariumScreen.interactionMode == 1 && !diving) {
            startDive();
        }
        return consumed;
    }

    public void startDive()
    {
        diving = true;
        hooked = false;
        clearActions();
        wanderTimer.stop();
        // A centred origin makes the turns spin in place.
        originX = width / 2.0f;
        originY = height / 2.0f;
        // a whole 10, 11 or 12 s; the two turns span the same time
        diveTimer.interval = MathUtils.random(10, 12);
        diveTimer.reset();
        diveTimer.start();
        // RotateAction measures from the current angle: from 0 it turns by 720, two full turns,
        // over the timer's interval.
        addAction(RotateAction.obtain(720.0f, diveTimer.interval).setInterpolator(Easing.obtain()));
        if (blowBreathStart != null) {
            setFrame(blowBreathStart.frame);
        }
        // Registered with the game's updatables so that it is ticked.
        BirdGame.getInstance().addUpdatable(diveTimer);
        onShow();
    }

    /**
     * The dive is over: the "toSwimm" frames play, and at their end the fish swims on.
     */
    @Override
    public void onTimer(GameTimer timer)
    {
        // Clears the rotation action even if its easing has not finished; angle 0 draws the same
        // as the end of a full 720-degree turn.
        clearActions();
        rotation = 0.0f;
        diving = false;
        if (toSwimStart != null) {
            toSwimEnd.listener = this;
            setFrame(toSwimStart.frame);
        } else {
            // With no toSwim frames the fish resumes at once; onFrame ignores its marker argument,
            // so null is accepted.
            onFrame(this, null);
        }
    }

    @Override
    public void onFrame(AnimatedActor actor, Action marker)
    {
        // Undoes startDive: swim frames, idle and the wander timer again. toSwimEnd keeps this
        // listener, so later ends of that frame also run this.
        setFrame(swimStart.frame);
        onHide();
        idle();
        wanderTimer.start();
    }

    @Override
    public void pullTowards(float touchX, float touchY)
    {
        if (!diving) {
            super.pullTowards(touchX, touchY);
        }
    }

    @Override
    public void castOnto(Vector2 target, ActionCallback callback)
    {
        // While diving, the callback is never called.
        if (!diving) {
            super.castOnto(target, callback);
        }
    }

    @Override
    public void moveToBait(WanderingFish bait)
    {
        if (!diving) {
            super.moveToBait(bait);
        }
    }
}
