/*
 * A libGDX Pool whose newObject makes a SplashParticle whenever none is free; the capacity and
 * maximum pass straight to Pool.
 */
package garteto.actor;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool of splash particles, made by SplashParticle.resetPool.
 */
class SplashPool extends Pool
{
    SplashPool(int initialCapacity, int max)
    {
        super(initialCapacity, max);
    }

    @Override
    protected Object newObject()
    {
        return new SplashParticle();
    }
}
