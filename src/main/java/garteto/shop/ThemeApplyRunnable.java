/*
 * Applies the selected theme once its background is cached. AquariumScreen loads the new image and
 * is given the theme it replaces; only after that are the session's and the tank's current theme
 * ids set to the new id, so loadTheme still sees the old one.
 */
package garteto.shop;

import garteto.scene.AquariumScreen;
import garteto.data.GameSession;

class ThemeApplyRunnable implements Runnable {
	final ThemeLoadCallback holder;
	private final boolean fromEmbed;

	ThemeApplyRunnable(ThemeLoadCallback holder, boolean fromEmbed) {
		this.holder = holder;
		this.fromEmbed = fromEmbed;
	}

	@Override
	public void run() {
		AquariumScreen.instance.loadTheme("backgrounds/" + holder.dialog.selectedItem.getItemId() + ".png", fromEmbed,
				AquariumScreen.instance.tankData.currentTheme, holder.dialog.selectedItem.getItemId());
		GameSession.getInstance().userData.currentTheme = holder.dialog.selectedItem.getItemId();
		AquariumScreen.instance.tankData.currentTheme = GameSession.getInstance().userData.currentTheme;
	}
}
