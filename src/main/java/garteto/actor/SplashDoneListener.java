/*
 * Holds one particle and, when its rise completes, runs three steps in order: detach it from its
 * parent, return it to SplashParticle's static pool, and raise the static poolSize count.
 */
package garteto.actor;

import garteto.action.Action;
import garteto.action.ActionCallback;

/**
 * Ends a splash particle's rise: detaches it, frees it to the pool and gives its place in the
 * budget back.
 */
class SplashDoneListener implements ActionCallback
{
    final SplashParticle particle;

    SplashDoneListener(SplashParticle particle)
    {
        this.particle = particle;
    }

    @Override
    public void onComplete(Action action)
    {
        // Detached before freeing, so a particle in the pool is never still on stage.
        particle.remove();
        SplashParticle.pool.free(particle);
        SplashParticle.poolSize++;
    }
}
