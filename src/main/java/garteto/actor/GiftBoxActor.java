package garteto.actor;

import java.util.List;

import garteto.birdland.ShopItem2;

/**
 * A gift box or basket item as ActorFactory builds it (GiftBasketWidget).
 */
public class GiftBoxActor extends GiftBasketWidget
{
    public GiftBoxActor(ShopItem2 data, List regions)
    {
        super(data, regions);
    }
}
