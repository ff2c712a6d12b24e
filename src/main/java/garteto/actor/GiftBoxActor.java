/*
 * Adds nothing to GiftBasketWidget; the constructor only passes item data and frames up.
 */
package garteto.actor;

import java.util.List;

import garteto.birdland.CageItem;

/**
 * A gift box or basket item as ActorFactory builds it (GiftBasketWidget).
 */
public class GiftBoxActor extends GiftBasketWidget
{
    public GiftBoxActor(CageItem data, List regions)
    {
        super(data, regions);
    }
}
