/*
 * load only saves state. In view mode 1, visiting a user whose userId differs from the player's
 * uid copies AquariumScreen.interactionMode into previousMode. A null user, the player's own id or
 * any other view mode changes nothing.
 */
package garteto.screen;

import garteto.birdland.SocialUser;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;
import garteto.util.Config;

/**
 * Prepares a cage switch. Leaving the player's own cage for a friend's keeps the interaction mode,
 * which the home button restores.
 */
class ThemeLoader extends ScreenSwitch {

	ThemeLoader(GameScreen screen) {
		super(screen);
	}

	void load(SocialUser user) {
		if (Config.viewMode == 1 && user != null && !user.userId.equals(GameSession.getInstance().userData.uid)) {
			AquariumScreen.previousMode = AquariumScreen.interactionMode;
		}
	}
}
