/*
 * Keeps the player's owned items in memory and mirrors them into GameDatabase. updateItems
 * rebuilds the map from a server array while merging into stored records. sellItems zeroes the
 * counts of a roulette combination's items, then sends the claim to FishApi, which delivers the
 * reply to ItemResponseListener.
 */
package garteto.data;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.api.FishApi;
import garteto.birdland.OwnedItem;
import garteto.birdland.RouletteCombination;
import garteto.birdland.RouletteReward;
import garteto.db.GameDatabase;
import garteto.util.Config;

/**
 * Singleton holding owned items keyed by userItemId, loaded from GameDatabase on first access.
 */
public class ItemRepository {
    private static ItemRepository instance;
    /**
     * The map is keyed by userItemId. If the constructor's database load throws a JSONException,
     * items stays null and getItems returns null.
     */
    private SparseArray items;
    public boolean itemsDirty;
    public boolean itemsReady;
    public boolean itemsUpdating;
    public int version;

    private ItemRepository() {
        items = null;
        itemsReady = false;
        itemsUpdating = false;
        itemsDirty = false;
        version = 0;

        try {
            items = GameDatabase.getInstance().loadItems();
            // A null result from the database means nothing is stored yet, so the map starts
            // empty.
            if (items == null) {
                items = new SparseArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ItemRepository getInstance() {
        if (instance == null) {
            instance = new ItemRepository();
        }

        return instance;
    }

    /**
     * Rebuilds the map from the server array. An entry whose userItemId matches a stored record
     * updates that record through updateFrom and keeps the stored object; otherwise the new item
     * is saved and used. For example, stored ids 5 and 8 with server ids 5 and 9 give a map of the
     * updated 5 and the new 9. Id 8 is left out of the map but is not deleted from the database
     * here.
     */
    public void updateItems(JSONArray itemsArray) {
        try {
            // The old map is replaced before the loop, so a failure partway through leaves only
            // the entries processed so far.
            items = new SparseArray(itemsArray.length());
            SparseArray savedItems = GameDatabase.getInstance().loadItems();

            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject itemObject = itemsArray.getJSONObject(i);
                OwnedItem item = new OwnedItem(itemObject);
                boolean found = false;

                // An item already stored locally is updated in place instead of being replaced
                if (savedItems != null && savedItems.size() > 0) {
                    for (int j = 0; j < savedItems.size(); j++) {
                        int id = savedItems.keyAt(j);
                        OwnedItem savedItem = (OwnedItem) savedItems.get(id);
                        if (savedItem.userItemId == item.userItemId) {
                            found = true;

                            savedItem.updateFrom(item);
                            GameDatabase.getInstance().saveItem(savedItem);

                            items.put(item.userItemId, savedItem);
                            break;
                        }
                    }
                }

                if (!found) {
                    GameDatabase.getInstance().saveItem(item);
                    items.put(item.userItemId, item);
                }
            }

            // Reached only when every entry was handled without an exception.
            GamePrefs.getInstance().setRouletteGoodsSynched(true);
        } catch (Exception e) {
            e.printStackTrace();
            BirdGame.getInstance().context.runOnUiThread(new ItemSyncErrorToast(this));
        }
    }

    public SparseArray getItems() {
        return items;
    }

    /**
     * Exceptions from saving are printed and swallowed. A null item also ends up in the catch,
     * because setting item.count throws inside the try.
     */
    public void resetItem(OwnedItem item) {
        try {
            item.count = 0;
            GameDatabase.getInstance().saveItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes each reward's owned item, shows a loading indicator, then sends the claim; the reply
     * reaches ItemResponseListener along with this combination. A reward whose userItemId is not
     * in the map is passed as null, and resetItem's catch absorbs it.
     */
    public void sellItems(RouletteCombination comb) {
        for (int i = 0; i < comb.items.size(); i++) {
            RouletteReward reward = (RouletteReward) comb.items.get(i);
            OwnedItem ownedItem = (OwnedItem) items.get(reward.userItemId);
            resetItem(ownedItem);
        }

        BirdGame.getInstance().activity.showLoading("");
        String posString = "dir:1,x:55,y:189";
        FishApi.claimRouletteReward(String.valueOf(comb.combinationId), comb.title, posString, true, Config.platform, Config.animQualityName, 0,
                new ItemResponseListener(this, comb));
    }
}
