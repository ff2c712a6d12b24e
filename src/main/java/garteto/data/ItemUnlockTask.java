/*
 * Runnable that places a cage item into the aquarium scene, using the texture atlas stored for its
 * packId in GameScreen.packTextures, then refreshes the item order so the new item is sorted in
 * with the rest.
 */
package garteto.data;

import garteto.screen.GameScreen;
import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;

class ItemUnlockTask implements Runnable
{
    final CollectionClaimHandler handler;
    private final CageItem item;
    
    ItemUnlockTask(final CollectionClaimHandler handler, final CageItem item) {
        this.handler = handler;
        this.item = item;
    }
    
    @Override
    public void run() {
        AquariumScreen.instance.addItemFromAtlas(this.item, (com.badlogic.gdx.graphics.g2d.TextureAtlas)GameScreen.instance.packTextures.get(this.item.packId));
        AquariumScreen.instance.refreshItemOrder();
    }
}
