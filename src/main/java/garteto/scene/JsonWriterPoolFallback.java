package garteto.scene;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

/**
 * Same pool as JsonWriterPool: initial capacity 15, at most 15 free objects. SaveItemsCallback
 * switches to it after an exception.
 */
class JsonWriterPoolFallback extends Pool {
    final SaveItemsCallback owner;
    
    JsonWriterPoolFallback(final SaveItemsCallback owner, final int n, final int n2) {
        super(n, n2);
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
