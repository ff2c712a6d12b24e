/*
 * Queued by ItemResponseHandler when the item's pack is already in themeEntries. It places the
 * item using that pack's atlas from packTextures, looked up by packId, then re-sorts the
 * aquarium's items.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;
import garteto.screen.GameScreen;

class ItemAddedTask implements Runnable {
    final ItemResponseHandler outer;
    private final CageItem item;
    
    ItemAddedTask(final ItemResponseHandler outer, final CageItem item) {
        this.outer = outer;
        this.item = item;
    }
    
    @Override
    public void run() {
        AquariumScreen.instance.addItemWithTexture(this.item, (TextureAtlas)GameScreen.instance.packTextures.get(this.item.packId));
        AquariumScreen.instance.refreshItemOrder();
    }
}
