/*
 * Second step of the photo flow, run by the GameTimer that PhotoButtonListener schedules. It grabs
 * a frame the size of Gdx.graphics, stores it on BirdGame, makes the hidden controls opaque again
 * and passes showPreviewTask to the UI thread.
 */
package garteto.scene;

import android.graphics.Bitmap;

import com.taldetor.android.game.fishadventure.BirdGame;

import com.badlogic.gdx.Gdx;
import garteto.util.AndroidUtils;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * Captures the whole GL surface into BirdGame.bitmap while the bottom bar and fullscreen button
 * are hidden. It then restores both and runs the dialog task on the UI thread.
 */
class PhotoCaptureTimerListener implements GameTimerListener {
    final PhotoButtonListener listener;
    
    PhotoCaptureTimerListener(final PhotoButtonListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void onTimer(final GameTimer timer) {
        final Bitmap bitmap = AndroidUtils.takeScreenshot(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.gl);
        // The bitmap is stored before the task is posted, so the preview task finds it when it
        // runs.
        BirdGame.getInstance().bitmap = bitmap;
        // Alpha goes back to 1, not to whatever value the controls had before the tap.
        this.listener.screen.bottomBar.color.a = 1.0f;
        this.listener.screen.fullscreenButton.color.a = 1.0f;
        BirdGame.getInstance().activity.runOnUiThread(this.listener.showPreviewTask);
    }
}
