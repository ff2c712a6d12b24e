package garteto.birdland;

/**
 * Always starts with animated false. It only has the no-arg constructor, so it is never built from
 * JSON.
 */
public class StaticShopItem extends ShopItem2 {
	
	public StaticShopItem() {
		animated = false;
	}
	
}
