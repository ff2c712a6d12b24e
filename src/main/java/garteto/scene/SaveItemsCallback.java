/*
 * Timer callback that saves the positions of moved items. It skips work when there is no tank,
 * when viewMode is 2, or when the session's tank list no longer holds this tank. Each moved item
 * that is not static or frozen becomes a pooled JSON object. Those objects are sent in one
 * FishApi.setItemsPosition call and returned to the pool.
 */
package garteto.scene;


import com.badlogic.gdx.utils.Pool;

import garteto.actor.DraggableActor;
import garteto.actor.FrozenActor;
import garteto.actor.StaticActor;
import garteto.api.FishApi;
import garteto.data.GameSession;
import garteto.util.Config;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import garteto.util.Resolutions;

import org.json.JSONArray;
import org.json.JSONObject;

class SaveItemsCallback implements GameTimerListener {
    final AquariumScreen screen;
    /**
     * Not final, because a failure in onTimer replaces it with a fallback pool.
     */
    private Pool jsonPool;
    
    SaveItemsCallback(final AquariumScreen screen) {
        super();
        this.screen = screen;
        this.jsonPool = new JsonObjectPool(this, 15, 15);
    }
    
    @Override
    public void onTimer(final GameTimer timer) {
        try {
            if (this.screen.tankData != null && Config.viewMode != 2) {
                // Saving a tank the session no longer lists is skipped.
                if (GameSession.getInstance().session.tanks.contains(this.screen.tankData)) {
                    final JSONArray jsonArray = new JSONArray();
                    for (final DraggableActor next : this.screen.items) {
                        if (next.moved && !(next instanceof StaticActor) && !(next instanceof FrozenActor)) {
                            // The flag is cleared as the item is collected, so each move is
                            // included in one save.
                            next.moved = false;
                            final JSONObject jsonObject = (JSONObject)this.jsonPool.obtain();
                            final int[] array = Resolutions.screenSizes[1];
                            // Positions are converted from the current screen size to the
                            // reference resolution Resolutions.screenSizes[1]. For example, if
                            // Config.screenSize[1] is 1280 and array[1] is 800, x 640 becomes 400.
                            // y uses index 0 of both arrays.
                            final float x = next.getX() / Config.screenSize[1] * array[1];
                            final float y = next.getY() / Config.screenSize[0] * array[0];
                            // dir is 1 for a flipped item, otherwise 0. onOff is -1 for items that
                            // cannot be toggled, otherwise 1 when enabled and 0 when disabled.
                            jsonObject.put("position", "dir:" + (next.isFlipped() ? 1 : 0) + "," + "x:" + x + "," + "y:" + y + "," + "onOff:" + (next.data.toggleable ? (next.data.enabled ? 1 : 0) : -1));
                            // Reusing pooled objects is workable because put overwrites these same
                            // three keys on every use.
                            jsonObject.put("user_item_id", next.data.userItemId);
                            jsonObject.put("user_cage_id", next.data.userCageId);
                            jsonArray.put(jsonObject);
                        }
                    }
                    if (jsonArray.length() != 0) {
                        // No request is made when nothing moved.
                        FishApi.setItemsPosition(jsonArray.toString(), null);
                    }
                    // hand the JSON objects back to the pool for reuse
                    for (int length = jsonArray.length(), i = 0; i < length; ++i) {
                        // Freeing by index returns every object added above to the pool.
                        this.jsonPool.free(jsonArray.getJSONObject(i));
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Objects already obtained in this call are not freed here, and later ticks draw from
            // the new pool.
            this.jsonPool = new JsonObjectPoolFallback(this, 15, 15);
        }
    }
}
