/*
 * Keeps one lazily built overlay, an egg image with a countdown label, that pops up above a
 * dragged actor and shows the time left from its data's claimTime. show() positions the overlay
 * and scales it in, attaches it to the aquarium screen once, and starts a GameTimer whose listener
 * rewrites the label from claimTime on each tick. hide() detaches the overlay and stops that
 * timer. The overlay takes its font and atlas from AquariumScreen.instance, so the first
 * getInstance() needs that screen to exist.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actions.ScaleToAction;
import garteto.actor.DraggableActor;
import garteto.interpolation.EaseInterpolator;
import garteto.action.ActionFactory;
import garteto.scene.AquariumScreen;
import garteto.widget.Image;
import garteto.widget.Label;
import garteto.util.GameTimer;

public class EggHatchTimer
{
    /**
     * Cleared by dispose(), so the next getInstance() builds a fresh overlay.
     */
    private static EggHatchTimer instance;
    public boolean visible;
    /**
     * Null until the first show(), so hide() before any show does nothing.
     */
    public ActionFactory overlay;
    private ActionFactory overlayGroup;
    private TextureAtlas atlas;
    private Image eggImage;
    Label timeLabel;
    private GameTimer timerTask;
    
    private EggHatchTimer() {
        this.visible = false;
        this.overlayGroup = new ActionFactory("");
        final BitmapFont timeFont = AquariumScreen.instance.impressFontCopy;
        this.atlas = AquariumScreen.instance.atlas;
        this.eggImage = new Image("", this.atlas.findRegion("eggDialogue"));
        this.timeLabel = new Label("", timeFont, "hatchtime");
        // Centres the label on the egg. show() centres it again after setText, because the label
        // width changes with the text.
        this.timeLabel.x = (this.eggImage.width - this.timeLabel.width) * 0.5f;
        this.timeLabel.y = (this.eggImage.height - this.timeLabel.height) * 0.5f;
        this.overlayGroup.addActor(this.eggImage);
        this.overlayGroup.addActor(this.timeLabel);
        this.overlayGroup.originX = this.eggImage.width * 0.5f;
        this.eggImage.originY = this.eggImage.height * 0.5f;
    }
    
    public static EggHatchTimer getInstance() {
        if (instance == null) {
            instance = new EggHatchTimer();
        }
        return EggHatchTimer.instance;
    }
    
    public void show(final DraggableActor item) {
        // formatTime treats claimTime as a number of seconds.
        final String time = this.formatTime(item.data.claimTime);
        this.overlay = this.overlayGroup;
        this.timeLabel.setText(time);
        // Centres the overlay horizontally over the actor and puts its bottom edge at the actor's
        // top.
        this.overlay.x = item.getX() + item.getWidth() * 0.5f - this.eggImage.width * 0.5f;
        this.overlay.y = item.getY() + item.getHeight();
        this.timeLabel.x = (this.eggImage.width - this.timeLabel.width) * 0.5f;
        // The extra 10 lifts the label 5 units above the egg's centre.
        this.timeLabel.y = (this.eggImage.height + 10.0f - this.timeLabel.height) * 0.5f;
        // Starts at half size and eases to full size over 0.2, which gives the pop-in.
        this.overlay.scaleX = 0.5f;
        this.overlay.scaleY = 0.5f;
        this.overlay.addAction(ScaleToAction.create(1.0f, 1.0f, 0.2f).setInterpolator(EaseInterpolator.getInstance()));
        // Repeated show() calls reuse the attached overlay instead of adding it a second time.
        if (this.overlay.parent == null) {
            AquariumScreen.instance.addOverlay(this.overlay);
        }
        this.visible = true;
        // The timer of an earlier show, still running while the overlay is up, stops first.
        if (this.timerTask != null) {
            this.timerTask.dispose();
        }
        this.timerTask = new GameTimer(1.0f, true, true, new HatchTimerTickListener(this, item));
        BirdGame.getInstance().addUpdatable(this.timerTask);
    }
    
    public void hide() {
        if (this.overlay != null) {
            if (this.overlay.parent != null) {
                this.overlay.remove();
            }
            this.visible = false;
            this.overlay.parent = null;
            this.timerTask.dispose();
        }
    }
    
    /**
     * Splits the seconds into hours, minutes and seconds and drops leading zero units. For
     * example, 3725 gives "1h 2m 5s", 125 gives "2m 5s", 5 gives "5s" and 0 gives an empty string.
     * Once hours are non-zero all three units show, so 3600 gives "1h 0m 0s".
     */
    public String formatTime(final int totalSeconds) {
        final int hours = totalSeconds / 3600;
        final int remainder = totalSeconds - hours * 3600;
        final int minutes = remainder / 60;
        final int seconds = remainder - minutes * 60;
        final String full = String.valueOf(hours) + "h " + minutes + "m " + seconds + "s";
        String text;
        if (hours == 0) {
            text = String.valueOf(minutes) + "m " + seconds + "s";
            if (minutes == 0) {
                text = String.valueOf(seconds) + "s";
                if (seconds == 0) {
                    text = "";
                }
            }
        }
        else {
            text = full;
        }
        return text;
    }
    
    /**
     * The atlas is the object held by AquariumScreen.instance, so disposing it here disposes it
     * for that screen as well.
     */
    public void dispose() {
        this.atlas.dispose();
        EggHatchTimer.instance = null;
    }
}
