/*
 * A libGDX Pool whose newObject hands out a new, empty JSONObject whenever no freed one is
 * available. Freed JSONObjects are not Poolable, so they come back with their old keys unless the
 * caller removes them.
 */
package garteto.scene;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

/**
 * Pool of JSONObjects for SaveItemsCallback, with an initial capacity of 15 and at most 15 free
 * objects kept.
 */
class JsonObjectPool extends Pool
{
    final SaveItemsCallback owner;
    
    JsonObjectPool(final SaveItemsCallback owner, final int initialCapacity, final int max) {
        super(initialCapacity, max);
        this.owner = owner;
    }
    
    @Override
    protected Object newObject() {
        return this.createJsonObject();
    }
    
    /**
     * newObject delegates here, so overriding this one method changes what the pool creates.
     */
    protected JSONObject createJsonObject() {
        return new JSONObject();
    }
}
