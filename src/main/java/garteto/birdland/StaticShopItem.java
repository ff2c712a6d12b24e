package garteto.birdland;

/**
 * Always starts with animated false. It only has the no-arg constructor, so it is never built from
 * JSON.
 */
public class StaticShopItem extends CageItem {
	
	// what the wallpaper builds for the item: a slider showing scrollValue of maxScrollValue, or
	// an item with mirrored stand points
	public boolean isSlider, isMirrored;
	public float scrollValue, maxScrollValue;
	
	public StaticShopItem() {
		animated = false;
	}
	
}
