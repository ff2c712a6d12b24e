/*
 * Loads the texture atlas for a newly seen pack and stores it in packTextures under the pack key.
 * It then places the bought item on the aquarium screen, reorders the items and hides the loading
 * indicator.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.screen.GameScreen;
import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;
import com.badlogic.gdx.Gdx;
import garteto.scene.AquariumScreen;
import garteto.util.Config;

class PackTextureLoadTask implements Runnable {
	final ItemDownloadCallback owner;
	private final ThemeEntry info;
	private final CageItem item;

	PackTextureLoadTask(final ItemDownloadCallback owner, final ThemeEntry info, final CageItem item) {
		this.owner = owner;
		this.info = info;
		this.item = item;
	}

	@Override
	public void run() {
		TextureAtlas atlas;
		// Embedded packs load from the app's internal asset directory, and all others from the
		// .cache folder under the app's external data path, both at value + "/pack".
		if (this.info.enabled) {
			DebugLog.debug("path: " + Config.assetDir + this.info.value + "/pack");
			atlas = new TextureAtlas(Gdx.files.internal(Config.assetDir + this.info.value + "/pack"));
		} else {
			atlas = new TextureAtlas(Gdx.files.external("/Android/data/" + "com.taldetor.android.game.fishadventure" + "/.cache/" + this.info.value + "/pack"));
		}
		GameScreen.instance.packTextures.put(this.info.key, atlas);
		// Reads back by the item's packId, which ItemDownloadCallback also set as info.key, so
		// this is the atlas just stored.
		AquariumScreen.instance.addItemCentered(this.item, (TextureAtlas) GameScreen.instance.packTextures.get(this.item.packId), true);
		AquariumScreen.instance.refreshItemOrder();
		BirdGame.getInstance().activity.hideLoading();
	}
}
