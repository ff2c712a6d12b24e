package garteto.actor;

class TweenPathPool extends com.badlogic.gdx.utils.Pool {
    TweenPathPool(final int n, final int n2) {
        super(n, n2);
    }

    @Override
    protected Object newObject() {
        return this.createPath();
    }

    protected TweenPath createPath() {
        return new TweenPath();
    }
}
