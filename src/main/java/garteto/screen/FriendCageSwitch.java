/*
 * Overrides only show: it sets friend mode 2, and applyTheme always gets false whatever
 * cageChestMoneyUsed is.
 */
package garteto.screen;

import garteto.util.Config;

/**
 * Shows a friend's cage on the next frame, in friend mode (Config.viewMode 2: the friend's name
 * and the home button, no decor or shop). Its files are loaded first when needed.
 */
class FriendCageSwitch extends CageSwitch {

	FriendCageSwitch(GameScreen screen) {
		super(screen);
	}

	@Override
	void show() {
		Config.viewMode = 2;
		screen.applyTheme(target, false);
	}
}
