/*
 * Logs the frame rate at most once per interval. accumulate adds each delta, and once the total
 * exceeds interval while DebugLog.enabled is set, it logs Gdx's FPS under tag and restarts from
 * zero.
 */
package garteto.util;

import com.taldetor.android.DebugLog;
import com.badlogic.gdx.Gdx;

public class FpsCounter
{
    public final int interval;
    public float elapsed;
    public final String tag;
    
    public FpsCounter(final int interval, final String tag) {
        this.interval = interval;
        this.elapsed = 0.0f;
        this.tag = tag;
    }
    
    public void accumulate(final float delta) {
        this.elapsed += delta;
        // While logging is disabled, elapsed is never reset and keeps growing, so the first call
        // after enabling logs at once.
        if (this.elapsed > this.interval && DebugLog.enabled) {
            Gdx.app.log(this.tag, "fps: " + Gdx.graphics.getFramesPerSecond());
            this.elapsed = 0.0f;
        }
    }
}
