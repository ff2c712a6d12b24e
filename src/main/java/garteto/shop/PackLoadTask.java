/*
 * Queued by ItemResponseHandler for an item whose pack was not yet in themeEntries. It builds the
 * pack's TextureAtlas and stores it in packTextures under the pack key. It then places the item
 * with that atlas and re-sorts the aquarium's items.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.DebugLog;

import com.badlogic.gdx.Gdx;
import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import garteto.screen.GameScreen;

class PackLoadTask implements Runnable {
    final ItemResponseHandler outer;
    private final CageItem item;
    private final ThemeEntry packInfo;

    PackLoadTask(final ItemResponseHandler outer, final ThemeEntry packInfo, final CageItem item) {
        this.outer = outer;
        this.packInfo = packInfo;
        this.item = item;
    }

    @Override
    public void run() {
        TextureAtlas dynamicAtlas;
        // Embedded packs and downloaded packs are loaded from different locations
        if (this.packInfo.enabled) {
            DebugLog.log("path: " + Config.assetDir + this.packInfo.value + "/pack");
            // Embedded packs are read from internal assets under Config.assetDir; the others come
            // from the external cache folder the download filled.
            dynamicAtlas = new TextureAtlas(Gdx.files.internal(Config.assetDir + this.packInfo.value + "/pack"));
        }
        else {
            dynamicAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/" + this.packInfo.value + "/pack"));
        }
        GameScreen.instance.packTextures.put(this.packInfo.key, dynamicAtlas);
        // The lookup by item.packId finds the atlas just stored because ItemResponseHandler set
        // the entry key to that same packId.
        AquariumScreen.instance.addItemWithTexture(this.item, (TextureAtlas)GameScreen.instance.packTextures.get(this.item.packId));
        AquariumScreen.instance.refreshItemOrder();
    }
}
