/*
 * Pool creating each new object through createEntity, which returns a plain Actor unless
 * overridden.
 */
package garteto.actor;

import com.badlogic.gdx.utils.Pool;

class EntityPool extends Pool
{

    EntityPool(int n, int max)
    {
        super(n,max);
    }

    @Override
    protected Object newObject()
    {
        return createEntity();
    }
    
    protected Actor createEntity()
    {
        return new Actor();
    }

}
