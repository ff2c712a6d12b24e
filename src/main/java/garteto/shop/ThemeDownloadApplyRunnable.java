/*
 * Queued by ThemeDownloadCallback after the background file is in place; it applies the theme in
 * the same way ThemeApplyRunnable does.
 */
package garteto.shop;

import garteto.scene.AquariumScreen;
import garteto.data.GameSession;

class ThemeDownloadApplyRunnable implements Runnable {
	final ThemeDownloadCallback holder;
	private final boolean fromEmbed;

	ThemeDownloadApplyRunnable(ThemeDownloadCallback holder, boolean fromEmbed) {
		this.holder = holder;
		this.fromEmbed = fromEmbed;
	}

	@Override
	public void run() {
		AquariumScreen.instance.loadTheme("backgrounds/" + holder.dialog.selectedItem.getItemId() + ".png", fromEmbed,
				AquariumScreen.instance.tankData.currentTheme, holder.dialog.selectedItem.getItemId());
		// Set after loadTheme, which still needs the outgoing theme id from tankData.
		GameSession.getInstance().userData.currentTheme = holder.dialog.selectedItem.getItemId();
		AquariumScreen.instance.tankData.currentTheme = GameSession.getInstance().userData.currentTheme;
	}
}
