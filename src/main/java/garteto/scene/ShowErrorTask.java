package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.AndroidUtils;

/**
 * Shows the game's error dialog with text that ToastUtil.getErrorMessage builds from the stored
 * exception.
 */
class ShowErrorTask implements Runnable {
    final AquariumScreen screen;
    private final Exception error;
    
    ShowErrorTask(final AquariumScreen screen, final Exception error) {
        super();
        this.screen = screen;
        this.error = error;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().showErrorDialog(3, AndroidUtils.describeError(this.error));
    }
}
