package garteto.actor;

import garteto.actions.ObjectPool;
import garteto.scene.ActionEvent;
import garteto.scene.ActionEvent2;

/**
 * Delays the wrapped action by the specified amount of time.
 */
public class DelayAction extends ActionEvent {
    /**
     * Shared pool built with init 4 and max 100.
     */
    static final ObjectPool POOL = new DelayActionPool(4, 100);

    protected float elapsed;
    protected float duration;
    protected ActionEvent inner;

    /**
     * elapsed is not cleared here; reset(actor) zeroes it and resets the inner action.
     */
    public static DelayAction obtain(ActionEvent inner, float duration) {
        final DelayAction action = (DelayAction) POOL.obtain();
        action.duration = duration;
        action.inner = inner;
        return action;
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void reset(ActionEvent2 actor) {
        inner.reset(actor);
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
    public boolean isComplete() {
        return elapsed > duration && inner.isComplete();
    }

    @Override
    public void free() {
        // Freeing also frees the inner action, so it must not be shared with another owner.
        POOL.free(this);
        inner.free();
        super.free();
    }

    @Override
    public ActionEvent copy() {
        return obtain(inner.copy(), duration);
    }
}
