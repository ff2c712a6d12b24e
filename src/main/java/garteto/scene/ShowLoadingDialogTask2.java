package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * Shows dialog 1, then clears started under the screen lock so the start button accepts clicks
 * again.
 */
class ShowLoadingDialogTask2 implements Runnable {
    final StartGameListener listener;
    
    ShowLoadingDialogTask2(final StartGameListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(1);
        synchronized (this.listener.screen) {
            this.listener.started = false;
        }
    }
}
