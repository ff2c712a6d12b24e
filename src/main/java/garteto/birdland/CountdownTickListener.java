/*
 * Counts down gift claim timers. On each tick of its GameTimer, it walks every gift list in the
 * owner's giftsByType and lowers each positive claimTime by one, so no count drops below zero.
 * UserData.scheduleRefresh creates and registers it.
 */
package garteto.birdland;

import java.util.ArrayList;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class CountdownTickListener
  implements GameTimerListener
{
    final UserData owner;

    CountdownTickListener(UserData owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTimer(final GameTimer t)
    {
        for(int j= 0; j < owner.giftsByType.size(); j++) {
            final int type = owner.giftsByType.keyAt(j);
            final ArrayList gifts = (ArrayList)owner.giftsByType.get(type);
            for(int i = 0; i < gifts.size(); i++)
                if(((Gift)gifts.get(i)).claimTime > 0)
                    ((Gift)gifts.get(i)).claimTime--;
        }
    }

}
