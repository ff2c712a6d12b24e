package garteto.actor;

import com.badlogic.gdx.utils.Pool;

import garteto.action.Action;
import garteto.scenegraph.Node;

/**
 * Delays the wrapped action by the specified amount of time.
 */
public class DelayAction extends Action {
    /**
     * Shared pool built with init 4 and max 100.
     */
    static final Pool POOL = new DelayActionPool(4, 100);

    protected float elapsed;
    protected float duration;
    protected Action inner;

    /**
     * elapsed is not cleared here; setTarget(actor) zeroes it and resets the inner action.
     */
    public static DelayAction obtain(Action inner, float duration) {
        final DelayAction action = (DelayAction) POOL.obtain();
        action.duration = duration;
        action.inner = inner;
        return action;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setTarget(Node actor) {
        inner.setTarget(actor);
        elapsed = 0f;
    }

    @Override
    public void act(float delta) {
        elapsed += delta;
        // Strict comparison: the inner action starts only after the delay is exceeded, and gets
        // that whole frame's delta. Duration 1, elapsed 0.9, delta 0.2 passes 0.2.
        if (elapsed > duration) {
            inner.act(delta);
        }
    }

    @Override
    public boolean isDone() {
        return elapsed > duration && inner.isDone();
    }

    /** The wrapped action's own listener is told too, when the delayed action is done. */
    @Override
    public void callActionCompletedListener() {
        inner.callActionCompletedListener();
        super.callActionCompletedListener();
    }

    @Override
    public void finish() {
        // Freeing also frees the inner action, so it must not be shared with another owner.
        POOL.free(this);
        inner.finish();
        super.finish();
    }

    @Override
    public Action copy() {
        return obtain(inner.copy(), duration);
    }
}
