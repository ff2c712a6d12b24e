/*
 * libgdx pool that builds new TweenPath instances on demand for TweenPath.create.
 */
package garteto.actor;

class TweenPathPool extends com.badlogic.gdx.utils.Pool {
    TweenPathPool(final int initialCapacity, final int max) {
        super(initialCapacity, max);
    }

    @Override
    protected Object newObject() {
        return this.createPath();
    }

    protected TweenPath createPath() {
        return new TweenPath();
    }
}
