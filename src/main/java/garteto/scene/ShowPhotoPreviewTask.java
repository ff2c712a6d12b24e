/*
 * Runs after a photo-button click. The listener's started flag stays set from the click until
 * dialog 1 has been requested.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * Shows dialog 1, then clears started under the screen lock so the start button accepts clicks
 * again.
 */
class ShowPhotoPreviewTask implements Runnable {
    final PhotoButtonListener listener;
    
    ShowPhotoPreviewTask(final PhotoButtonListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(1);
        // Locks the screen object itself, so code that tests started under the same monitor sees
        // the cleared value.
        synchronized (this.listener.screen) {
            this.listener.started = false;
        }
    }
}
