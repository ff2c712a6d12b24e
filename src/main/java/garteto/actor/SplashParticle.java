/*
 * Spawns pooled particles that rise and fade inside a stored rectangle. emitSplash writes the
 * area, count and interval into shared static fields and restarts splashTimer, which carries the
 * shared LISTENER. obtain() hands out pooled instances only while poolSize lasts, and resetPool()
 * restores it to 50 and replaces both the pool and the timer. spawn() puts a particle near the
 * bottom of the rectangle, moves it to the top edge, and gives the completion to
 * SplashDoneListener.
 */
package garteto.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.action.Action;
import garteto.actions.FadeToAction;
import garteto.actions.ParallelAction;
import garteto.actions.SequenceAction;
import garteto.interpolation.BubbleEasing;
import garteto.interpolation.Easing;
import garteto.scene.AquariumScreen;
import garteto.screen.GameScreen;
import garteto.widget.Image;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

public class SplashParticle extends Image
{
    /**
     * Created in resetPool() and null until then, so obtain() must not run first.
     */
    protected static Pool pool;
    protected static int spawnCount;
    /**
     * Count of particles still allowed; obtain() lowers it and resetPool() puts it back to 50.
     */
    public static int poolSize;
    protected static final GameTimerListener LISTENER;
    protected static GameTimer splashTimer;
    protected static final Rectangle tmpRect;
    int frame;
    
    protected SplashParticle() {
        super("", GameScreen.instance.smileSprite);
    }
    
    public void spawn() {
        // Random integer from 0 to 100 inclusive.
        this.frame = MathUtils.random(100);
        AquariumScreen.instance.addActor(this);
        this.x = SplashParticle.tmpRect.x + MathUtils.random(0.0f, SplashParticle.tmpRect.width);
        // Starts anywhere across the rectangle's width and within its lower third.
        this.y = SplashParticle.tmpRect.y + MathUtils.random(0.0f, SplashParticle.tmpRect.height / 3.0f);
        final Action riseAction = MoveToAction.create(this.x, SplashParticle.tmpRect.y + SplashParticle.tmpRect.height, 1.0f).setInterpolator(BubbleEasing.obtain());
        this.color.a = 0.1f;
        // Rises to the top edge over 1.0 with bubble easing. Meanwhile alpha climbs from 0.1 to 1
        // over 0.4 and returns to 0.1 over the next 0.4, so the particle is faint again before it
        // stops.
        final Action splashAction = ParallelAction.create(riseAction, SequenceAction.create(FadeToAction.create(1.0f, 0.4f).setInterpolator(BubbleEasing.obtain()), FadeToAction.create(0.1f, 0.4f).setInterpolator(Easing.obtain())));
        splashAction.setCompletionListener(new SplashDoneListener(this));
        this.addAction(splashAction);
    }
    
    protected static SplashParticle obtain() {
        SplashParticle splashParticle;
        // Returns null once the allowance is used up, so callers have to handle null.
        if (SplashParticle.poolSize > 0) {
            --SplashParticle.poolSize;
            splashParticle = (SplashParticle)SplashParticle.pool.obtain();
        }
        else {
            splashParticle = null;
        }
        return splashParticle;
    }
    
    public static void resetPool() {
        SplashParticle.poolSize = 50;
        SplashParticle.pool = new SplashPool(50, 50);
        // Unregisters the old timer before registering the new one, so only the new one is updated
        // by the game.
        if (SplashParticle.splashTimer != null) {
            BirdGame.getInstance().removeUpdatable(SplashParticle.splashTimer);
        }
        BirdGame.getInstance().addUpdatable(SplashParticle.splashTimer = new GameTimer(0.07f, true, false, SplashParticle.LISTENER));
    }
    
    public static void emitSplash(final float x, final float y, final float width, final float height, final int spawnCount, final float interval) {
        // A call made while a burst is running is ignored and does not change the stored area.
        if (!SplashParticle.splashTimer.isRunning()) {
            SplashParticle.tmpRect.setX(x);
            SplashParticle.tmpRect.setY(y);
            SplashParticle.tmpRect.setWidth(width);
            SplashParticle.tmpRect.setHeight(height);
            SplashParticle.splashTimer.interval = interval;
            SplashParticle.spawnCount = spawnCount;
            SplashParticle.splashTimer.reset();
            SplashParticle.splashTimer.start();
        }
    }
    
    public static void emitSplash(final float x, final float y, final float width, final float height, final int count) {
        emitSplash(x, y, width, height, count, 0.07f);
    }
    
    static {
        // The timer made here is not registered with the game; resetPool() does that.
        SplashParticle.poolSize = 50;
        LISTENER = new SplashTimerListener();
        SplashParticle.splashTimer = new GameTimer(0.07f, true, false, SplashParticle.LISTENER);
        tmpRect = new Rectangle();
    }
}
