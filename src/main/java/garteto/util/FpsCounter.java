package garteto.util;

import com.taldetor.android.DebugLog;
import garteto.engine.core.Clock;
import garteto.engine.core.Logger;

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
        if (this.elapsed > this.interval && DebugLog.enabled) {
            Logger.log(this.tag, "fps: " + Clock.getFps());
            this.elapsed = 0.0f;
        }
    }
}
