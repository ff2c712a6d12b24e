/*
 * On each wanderTimer tick it rolls 0–15. On 4 or less (5 of 16 outcomes), and only while hooked
 * is set, the fish re-casts to its targetPos with wanderAnim and logs it.
 */
package garteto.actor;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.DebugLog;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class WanderListener implements GameTimerListener
{
    final FishHook owner;
    
    WanderListener(final FishHook owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimer(final GameTimer gameTimer) {
        final int roll = MathUtils.random(0, 15);
        if (roll <= 4 && this.owner.hooked) {
            this.owner.castOnto(this.owner.targetPos, this.owner.wanderAnim);
            DebugLog.log("FISH making rand");
        }
    }
}
