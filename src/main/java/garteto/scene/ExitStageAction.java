package garteto.scene;

import garteto.shop.GiftInfoDialog;
import garteto.data.OptionalCallbacks;
import garteto.data.GameSession;
import garteto.screen.GameScreen;
import garteto.util.Analytics;
import garteto.button.ButtonClickListener;
import garteto.button.ClickableButton;

class ExitStageAction implements ButtonClickListener {
    final AquariumScreen stage;

    ExitStageAction(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onEvent(ClickableButton clickable) {
        // Restores the interaction mode to the stored previous one. The theme is then switched
        // using the name of the session's current stage.
        AquariumScreen.interactionMode = AquariumScreen.previousMode;
        GiftInfoDialog.pendingShow = true;
        this.stage.updateItemAnimations();
        OptionalCallbacks.runIfEnabled(GameScreen.instance.clickSound);
        GameScreen.instance.changeTheme(null, GameSession.getInstance().getStage().name);
        Analytics.trackGameCanvas();
    }
}
