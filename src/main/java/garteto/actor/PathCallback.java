/*
 * Completion callback for ShockingFish.castTo's short forward move. When that move ends, it calls
 * castTo again toward the saved target with the wrapped callback. The stored first-move duration
 * is passed as castTo's third argument.
 */
package garteto.actor;

class PathCallback implements garteto.action.ActionCallback {
    final ShockingFish owner;
    private final com.badlogic.gdx.math.Vector2 startPos;
    private final garteto.action.ActionCallback callback;
    private final float speed;

    PathCallback(final ShockingFish owner, final com.badlogic.gdx.math.Vector2 startPos, final garteto.action.ActionCallback callback, final float speed) {
        this.owner = owner;
        this.startPos = startPos;
        this.callback = callback;
        this.speed = speed;
    }

    @Override
    public void onComplete(final garteto.action.Action actionEvent) {
        this.owner.castTo(this.startPos, this.callback, this.speed);
    }
}
