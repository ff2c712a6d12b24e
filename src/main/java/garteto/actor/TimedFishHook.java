/*
 * actionTimer is created and registered with the game's updatables in the constructor, and removed
 * in reset before FishHook's own reset. On each tick, if the fish has action frames and hooked is
 * set, it jumps to actionStart and makes itself actionEnd's listener; when that frame ends,
 * onFrame returns to swimStart.
 */
package garteto.actor;

import java.util.ArrayList;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.Parrot;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * A bottom fish (specie "72") that every 5 to 10 s, while it swims, plays its "action" frames once
 * and then swims on.
 */
public class TimedFishHook extends FishHook implements GameTimerListener, FrameListener
{
    public GameTimer actionTimer;

    public TimedFishHook(Parrot fish, ArrayList frames)
    {
        super(fish, frames);
        // The period is drawn once, a whole 5 to 10 s, so each fish keeps its own rhythm.
        actionTimer = new GameTimer(MathUtils.random(5, 10), true, true, this);
        BirdGame.getInstance().addUpdatable(actionTimer);
    }

    @Override
    public void onTimer(GameTimer timer)
    {
        // Without hooked the tick is skipped, and the next chance comes a full period later.
        if (actionStart != null && hooked) {
            actionEnd.listener = this;
            setFrame(actionStart.frame);
        }
    }

    @Override
    public void onFrame(AnimatedActor actor, Action marker)
    {
        setFrame(swimStart.frame);
    }

    @Override
    public void reset()
    {
        BirdGame.getInstance().removeUpdatable(actionTimer);
        super.reset();
    }
}
