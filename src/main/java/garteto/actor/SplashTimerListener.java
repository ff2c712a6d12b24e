/*
 * Works only through SplashParticle's static obtain, spawnCount and splashTimer. With spawnCount
 * 3, three ticks run and the third stops the timer, however many particles the budget allowed.
 */
package garteto.actor;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * Emits one splash particle per tick of the shared splash timer, and stops the timer once the
 * burst's count is used up. A spent budget skips the particle but still counts the tick.
 */
class SplashTimerListener implements GameTimerListener
{
    @Override
    public void onTimer(GameTimer timer)
    {
        SplashParticle particle = SplashParticle.obtain();
        if (particle != null) {
            particle.spawn();
        }
        // Pre-decrement: the count drops before the test, so the tick that takes it to 0 is the
        // last.
        if (--SplashParticle.spawnCount <= 0) {
            SplashParticle.splashTimer.stop();
        }
    }
}
