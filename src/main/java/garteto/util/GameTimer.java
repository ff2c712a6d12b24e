/*
 * Frame-driven timer: onTick receives frame deltas, and once more than interval has built up it
 * calls its GameTimerListener. A repeating timer fires again after each further interval. A
 * one-shot timer also forwards every delta to tickListener and, after firing, queues a
 * TimerStopTask on BirdGame or, with no BirdGame, on WallpaperRenderer. That task disposes the
 * timer. stop, start, pause and resume only gate onTick.
 */
package garteto.util;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.wallpaper.WallpaperRenderer;

public class GameTimer implements com.badlogic.gdx.utils.Disposable, TickSource
{
    public float interval;
    private GameTimerListener listener;
    private float elapsed;
    protected float totalElapsed;
    private boolean repeat;
    private boolean running;
    private Runnable stopTask;
    public TickListener tickListener;
    
    public GameTimer(final float interval, final GameTimerListener gameTimerListener) {
        this(interval, false, true, gameTimerListener);
    }
    
    public GameTimer(final float interval, final boolean repeat, final GameTimerListener gameTimerListener) {
        this(interval, repeat, true, gameTimerListener);
    }
    
    /**
     * Defaults are assigned first and then overwritten by the arguments. Both shorter constructors
     * create a running timer, and the two-argument one is also one-shot.
     */
    public GameTimer(final float interval, final boolean repeat, final boolean running, final GameTimerListener listener) {
        this.elapsed = 0.0f;
        this.totalElapsed = 0.0f;
        this.repeat = false;
        this.running = true;
        this.tickListener = null;
        this.stopTask = new TimerStopTask(this);
        this.interval = interval;
        this.listener = listener;
        this.repeat = repeat;
        this.running = running;
    }
    
    public void stop() {
        this.running = false;
    }
    
    public void start() {
        this.running = true;
    }
    
    public boolean isRunning() {
        return this.running;
    }
    
    @Override
    public void dispose() {
        // dispose removes the timer from BirdGame's updatables when a BirdGame exists; with none,
        // only running is cleared.
        if (BirdGame.getInstance() != null) {
            BirdGame.getInstance().removeUpdatable(this);
        }
        this.running = false;
    }
    
    /**
     * Same as dispose, but any exception, for example from removeUpdatable, is dropped.
     */
    public void cancelQuietly() {
        try {
            this.dispose();
        }
        catch (Exception ex) {}
    }
    
    @Override
    public void onTick(final float delta) {
        if (this.running) {
            // The repeating branch calls the listener without a null check, so a repeating timer
            // needs a non-null listener. Because elapsed restarts at 0, overshoot is dropped: with
            // interval 1.0 and deltas of 0.4, it fires on the third tick (1.2) and again on the
            // sixth (total 2.4).
            if (this.repeat) {
                this.elapsed += delta;
                this.totalElapsed += delta;
                // The comparison is strict, so an elapsed exactly equal to interval waits one more
                // tick.
                if (this.elapsed > this.interval) {
                    this.listener.onTimer(this);
                    this.elapsed = 0.0f;
                }
            }
            else {
                if (this.tickListener != null) {
                    this.tickListener.onTick(delta);
                }
                this.elapsed += delta;
                this.totalElapsed += delta;
                // elapsed is not reset here and running stays true until the queued task runs, so
                // the listener is called again on every tick in between. If neither BirdGame nor
                // WallpaperRenderer exists, nothing is queued and it keeps firing.
                if (this.elapsed > this.interval) {
                    if (this.listener != null) {
                        this.listener.onTimer(this);
                    }
                    if (BirdGame.getInstance() != null) {
                        BirdGame.getInstance().queueTask(this.stopTask);
                    }
                    else if (WallpaperRenderer.getInstance() != null) {
                        WallpaperRenderer.getInstance().postTask(this.stopTask);
                    }
                }
            }
        }
    }
    
    /**
     * totalElapsed counts from the last reset, not from the last firing; neither branch of onTick
     * clears it.
     */
    public float getTotalElapsed() {
        return this.totalElapsed;
    }
    
    // the names other classes use: pause and resume stop and start, reset(interval) also sets it
    public void pause() {
        this.stop();
    }
    
    public void resume() {
        this.start();
    }
    
    public void reset(final float interval) {
        this.interval = interval;
        this.reset();
    }
    
    // counts again from zero and runs
    public void restart() {
        this.reset();
        this.start();
    }
    
    /**
     * Neither reset form changes running, so a stopped timer stays stopped; restart also starts
     * it.
     */
    public void reset() {
        this.elapsed = 0.0f;
        this.totalElapsed = 0.0f;
    }
}
