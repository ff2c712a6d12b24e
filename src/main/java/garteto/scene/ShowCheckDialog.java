package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.button.ButtonClickListener;
import garteto.button.ClickableButton;

class ShowCheckDialog implements ButtonClickListener {
    Runnable task;
    final AquariumScreen stage;

    ShowCheckDialog(AquariumScreen stage) {
        this.stage = stage;
        this.task = new ShowGameCheck(this);
    }

    @Override
    public void onEvent(ClickableButton clickable) {
        // Every tap posts the same reused task, so repeated taps post it repeatedly.
        BirdGame.getInstance().postToUiThread(this.task);
    }
}
