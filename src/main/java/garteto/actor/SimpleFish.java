package garteto.actor;

import java.util.List;

import garteto.birdland.ShopItem2;

/**
 * The chest as ActorFactory builds it.
 */
public class SimpleFish extends ChestActor
{
    public SimpleFish(ShopItem2 data, List regions, boolean animate)
    {
        super(data, regions, animate);
    }
}
