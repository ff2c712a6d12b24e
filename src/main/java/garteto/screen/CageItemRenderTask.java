/*
 * Runnable that adds a CageItem, centered, to the AquariumScreen singleton. It uses the
 * TextureAtlas that GameScreen.instance.packTextures holds under the item's packId, then refreshes
 * the item order.
 */
package garteto.screen;

import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;

class CageItemRenderTask implements Runnable
{
    private final CageItem cageItem;
    final GameScreen cageScreen;
    
    CageItemRenderTask(final GameScreen cageScreen, final CageItem cageItem) {
        super();
        this.cageScreen = cageScreen;
        this.cageItem = cageItem;
    }
    
    @Override
    public void run() {
        // The packTextures entry is cast to TextureAtlas, so the value stored under this packId
        // must be an atlas or the cast throws.
        AquariumScreen.instance.addItemCentered(this.cageItem, (com.badlogic.gdx.graphics.g2d.TextureAtlas)GameScreen.instance.packTextures.get(this.cageItem.packId), true);
        AquariumScreen.instance.refreshItemOrder();
    }
}
