package garteto.scene;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

/**
 * Pool of JSONObjects for SaveItemsCallback, with an initial capacity of 15 and at most 15 free
 * objects kept.
 */
class JsonWriterPool extends Pool
{
    final SaveItemsCallback owner;
    
    JsonWriterPool(final SaveItemsCallback owner, final int n, final int n2) {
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
