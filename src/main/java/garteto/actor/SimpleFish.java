/*
 * Only forwards to ChestActor, so it behaves exactly as that chest does.
 */
package garteto.actor;

import java.util.List;

import garteto.birdland.CageItem;

/**
 * The chest as ActorFactory builds it.
 */
public class SimpleFish extends ChestActor
{
    public SimpleFish(CageItem data, List regions, boolean animate)
    {
        super(data, regions, animate);
    }
}
