/*
 * Built the same way as JsonObjectPool: the Pool superclass keeps freed objects up to max, and
 * newObject supplies a new, empty JSONObject when none are free. Reused objects keep their
 * previous contents, because Pool resets only Poolable objects.
 */
package garteto.scene;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

/**
 * Same pool as JsonObjectPool: initial capacity 15, at most 15 free objects. SaveItemsCallback
 * switches to it after an exception.
 */
class JsonObjectPoolFallback extends Pool {
    final SaveItemsCallback owner;
    
    JsonObjectPoolFallback(final SaveItemsCallback owner, final int initialCapacity, final int max) {
        super(initialCapacity, max);
        this.owner = owner;
    }
    
    @Override
    protected Object newObject() {
        return this.createJsonObject();
    }
    
    protected JSONObject createJsonObject() {
        return new JSONObject();
    }
}
