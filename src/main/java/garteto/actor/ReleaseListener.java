/*
 * Runs when pullTimer fires after a powered cast: clears the fish's retargeting flag and slows
 * frames from the cast's 0.03 back to 0.095.
 */
package garteto.actor;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class ReleaseListener implements GameTimerListener
{
    final FishHook owner;
    
    ReleaseListener(final FishHook owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimer(final GameTimer gameTimer) {
        this.owner.retargeting = false;
        this.owner.setFrameDuration(0.095f);
    }
}
