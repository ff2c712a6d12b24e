package garteto.scene;

import android.graphics.Bitmap;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.platform.Platform;
import garteto.util.AndroidUtils;
import garteto.util.DelayTimer;
import garteto.util.DelayTimerListener;

/**
 * Captures the whole GL surface into BirdGame.bitmap while the bottom bar and fullscreen button
 * are hidden. It then restores both and runs the dialog task on the UI thread.
 */
class StartGameTimerListener implements DelayTimerListener {
    final StartGameListener listener;
    
    StartGameTimerListener(final StartGameListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void onTimer(final DelayTimer timer) {
        final Bitmap bitmap = AndroidUtils.takeScreenshot(Platform.graphics.getWidth(), Platform.graphics.getHeight(), Platform.gl);
        BirdGame.getInstance().bitmap = bitmap;
        this.listener.screen.bottomBar.actor.alpha = 1.0f;
        this.listener.screen.fullscreenButton.actor.alpha = 1.0f;
        BirdGame.getInstance().activity.runOnUiThread(this.listener.resetTask);
    }
}
