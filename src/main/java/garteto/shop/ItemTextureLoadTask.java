/*
 * Queued after a purchase whose pack already has a lookup entry. It adds the bought item, centred,
 * to the aquarium screen using the pack's atlas from packTextures, reorders the items and hides
 * the loading indicator.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.screen.GameScreen;
import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;

class ItemTextureLoadTask implements Runnable {
	final ItemDownloadCallback owner;
	private final CageItem item;

	ItemTextureLoadTask(final ItemDownloadCallback owner, final CageItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		AquariumScreen.instance.addItemCentered(this.item, (TextureAtlas) GameScreen.instance.packTextures.get(this.item.packId), true);
		AquariumScreen.instance.refreshItemOrder();
		BirdGame.getInstance().activity.hideLoading();
	}
}
