/*
 * A timer callback for HookAi state 10: it removes the ai's hunterTimer from BirdGame's updatables
 * and then sets state 1.
 */
package garteto.actor;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class TimeoutListener
    implements GameTimerListener
{

    @Override
    public void onTimer(GameTimer timer)
    {
        BirdGame.getInstance().removeUpdatable(ai.hunterTimer);
        ai.setState(1);
    }

    final HookAi ai;

    TimeoutListener(HookAi ai)
    {
        this.ai = ai;
    }
}
