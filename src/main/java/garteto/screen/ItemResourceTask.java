/*
 * Runs from BirdGame's update list. Its single tick builds the atlas, keeps it in the screen's
 * packTextures map under the entry key so the pack stays reachable, and gives it to
 * AquariumScreen.instance to place the item and redo the drawing order.
 */
package garteto.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import garteto.util.TickSource;

/**
 * Ticked once on the render thread after a bought item's pack is available: loads the pack's
 * atlas, bundled or from the external cache, and places the item in the middle of the cage.
 */
class ItemResourceTask implements TickSource {
	final GameScreen screen;
	private final ThemeEntry entry;
	private final CageItem item;

	ItemResourceTask(GameScreen screen, ThemeEntry entry, CageItem item) {
		this.screen = screen;
		this.entry = entry;
		this.item = item;
	}

	@Override
	public void onTick(float delta) {
		// It is unregistered before anything else, so the load runs on this one tick only.
		BirdGame.getInstance().removeUpdatable(this);
		TextureAtlas atlas;
		// enabled picks the bundled asset folder; otherwise the pack is read from the app's
		// external cache directory, under entry.value.
		if (entry.enabled) {
			atlas = new TextureAtlas(Gdx.files.internal(Config.assetDir + entry.value + "/pack"));
		} else {
			atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/" + entry.value + "/pack"));
		}
		screen.packTextures.put(entry.key, atlas);
		AquariumScreen.instance.addItemCentered(item, atlas, true);
		AquariumScreen.instance.refreshItemOrder();
	}
}
