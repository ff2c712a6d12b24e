/*
 * First step of the photo flow. A tap claims the started flag under the screen's lock, hides the
 * bottom bar and fullscreen button, and schedules a 0.1 GameTimer. That timer's
 * PhotoCaptureTimerListener grabs the frame and then runs showPreviewTask.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.screen.GameScreen;
import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.data.SoundSwitch;
import garteto.util.GameTimer;

/**
 * Click handler that captures a screenshot after a short delay and then shows a dialog. started
 * blocks repeat clicks until ShowPhotoPreviewTask clears it.
 */
class PhotoButtonListener implements ClickListener
{
    boolean started;
    Runnable showPreviewTask;
    final AquariumScreen screen;
    
    PhotoButtonListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
        this.started = false;
        // One preview task is built per listener and reused; PhotoCaptureTimerListener posts it
        // after each capture.
        this.showPreviewTask = new ShowPhotoPreviewTask(this);
    }
    
    @Override
    public void onClick(final Button button) {
        // ignore further clicks until the dialog task has run
        synchronized (this.screen) {
            if (this.started) {
                return;
            }
            this.started = true;
        }
        // A capture only starts while the bottom bar is visible; with alpha 0 the tap plays no
        // sound and schedules nothing.
        if (this.screen.bottomBar.color.a != 0.0f) {
            SoundSwitch.playIfEnabled(GameScreen.instance.chktzSound);
            // Bottom bar and fullscreen button go transparent so the screenshot leaves them out.
            // PhotoCaptureTimerListener restores them after the 0.1 delay.
            this.screen.bottomBar.color.a = 0.0f;
            this.screen.fullscreenButton.color.a = 0.0f;
            // The frame is read later by the timer, not in this call, after 0.1 of GameTimer time
            // has passed with the controls hidden.
            BirdGame.getInstance().addUpdatable(new GameTimer(0.1f, new PhotoCaptureTimerListener(this)));
        }
    }
}
