/*
 * ItemResponseListener queues this on the game thread after it records a new theme entry. It loads
 * the pack's texture atlas, caches it under the entry key, then adds the item to the aquarium shop
 * and refreshes the item order.
 */
package garteto.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.DebugLog;
import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;
import com.badlogic.gdx.Gdx;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import garteto.screen.GameScreen;

class ItemPackLoadRunnable implements Runnable {
    private final ThemeEntry info;
    private final CageItem item;
    final ItemResponseListener owner;

    ItemPackLoadRunnable(ItemResponseListener owner, ThemeEntry info, CageItem item) {
        this.owner = owner;
        this.info = info;
        this.item = item;
    }

    @Override
    public void run() {
        TextureAtlas packTexture;
        // Bundled packs and downloaded packs are read from different locations
        if (this.info.enabled) {
            // enabled is true when the server marked the resources as embedded, so the atlas comes
            // from the app's internal files under Config.assetDir.
            DebugLog.log("path: " + Config.assetDir + this.info.value + "/pack");
            packTexture = new TextureAtlas(Gdx.files.internal("" + Config.assetDir + this.info.value + "/pack"));
        } else {
            // Otherwise the pack was downloaded into the cache, and the atlas is read from
            // external storage at this relative path.
            packTexture = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/" + this.info.value + "/pack"));
        }
        GameScreen.instance.packTextures.put(this.info.key, packTexture);
        // The atlas is looked up by item.packId; entry.key was set from that same packId, so this
        // finds the atlas stored just above.
        AquariumScreen.instance.addShopItem(item, (TextureAtlas) GameScreen.instance.packTextures.get(item.packId));
        AquariumScreen.instance.refreshItemOrder();
    }
}
