/*
 * Click handler that restores AquariumScreen's stored previous interaction mode and sets
 * FriendsDialog.pendingShow. It then refreshes item animations, plays the click sound, switches
 * the theme to the session's current cage id and records a game-canvas analytics event.
 */
package garteto.scene;

import garteto.shop.FriendsDialog;
import garteto.data.SoundSwitch;
import garteto.data.GameSession;
import garteto.screen.GameScreen;
import garteto.util.Analytics;
import garteto.input.ClickListener;
import garteto.widget.Button;

class HomeButtonListener implements ClickListener {
    final AquariumScreen stage;

    HomeButtonListener(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onClick(Button clickable) {
        // Restores the interaction mode to the stored previous one. The theme is then switched
        // using the name of the session's current stage.
        AquariumScreen.interactionMode = AquariumScreen.previousMode;
        FriendsDialog.pendingShow = true;
        this.stage.updateItemAnimations();
        SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
        GameScreen.instance.changeTheme(null, GameSession.getInstance().getCurrentCage().userCageId);
        Analytics.trackGameCanvas();
    }
}
