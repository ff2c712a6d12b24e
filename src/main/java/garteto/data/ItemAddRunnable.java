/*
 * ItemResponseListener queues this when the item's packId already has a theme entry. It adds the
 * item to the aquarium shop using the atlas cached under that packId, then refreshes the item
 * order.
 */
package garteto.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;
import garteto.screen.GameScreen;

class ItemAddRunnable implements Runnable {
    private final CageItem item;
    final ItemResponseListener owner;

    ItemAddRunnable(ItemResponseListener owner, CageItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        AquariumScreen.instance.addShopItem(item, (TextureAtlas) GameScreen.instance.packTextures.get(item.packId));
        AquariumScreen.instance.refreshItemOrder();
    }
}
