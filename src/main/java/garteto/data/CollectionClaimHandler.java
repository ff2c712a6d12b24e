/*
 * Applies a successful collection claim. It bumps the claim counter, resets usage and subtracts
 * each item's maximum from its count, then delivers the reward. An item reward is built from the
 * reply's item object and either added to the current cage, with pack textures reused or resources
 * fetched, or announced with a toast when no cage is open. A theme reward goes to
 * CollectionManager.loadBackground. Scene work is queued through BirdGame.queueTask and followed
 * by requestRender, while error toasts are posted to the UI thread.
 */
package garteto.data;

import android.util.SparseArray;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ApiCallbackAdapter;
import garteto.download.CacheDownloader;
import garteto.db.GameDatabase;
import garteto.model.Collection;
import garteto.birdland.CollectionItem;
import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;
import garteto.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a claim of the collection collectionId.
 */
class CollectionClaimHandler extends ApiCallbackAdapter
{
    /**
     * Key into manager.collections, also passed to addProgress for every item.
     */
    private final int collectionId;
    final CollectionManager manager;
    
    CollectionClaimHandler(final CollectionManager manager, final int collectionId) {
        this.manager = manager;
        this.collectionId = collectionId;
    }
    
    @Override
    public void onSuccess(final JSONObject obj) {
        try {
            // An id missing from the map yields null here, and the next line then throws
            // NullPointerException, which the JSONException catch does not handle.
            final Collection collection = (Collection)this.manager.collections.get(this.collectionId);
            // Claim counters are saved before the reward is read, so a reply that fails to parse
            // still leaves the claim recorded.
            ++collection.claimedCount;
            collection.usageCount = 0;
            GameDatabase.getInstance().saveCollection(collection);
            final SparseArray items = collection.items;
            for (int i = 0; i < items.size(); ++i) {
                final CollectionItem collectionItem = (CollectionItem)items.get(items.keyAt(i));
                // Subtracting maxCount keeps any surplus: count 7 with maxCount 5 becomes 2.
                this.manager.addProgress(collectionItem, this.collectionId, collectionItem.maxCount * -1);
            }
            // An empty string means no reward of that kind. An item reward takes precedence over a
            // theme.
            if (!collection.reward.item.equals("")) {
                // getJSONObject throws when the reply has no item object, which sends control to
                // the outer catch and the parse error toast.
                final CageItem item = new CageItem(obj.getJSONObject("item"));
                // Both track calls run before the cage check, so they happen whether or not the
                // item reaches a cage.
                StatsTracker.getInstance().track(12, 0);
                StatsTracker.getInstance().track(4, 0, Integer.parseInt(item.itemId));
                // Without a current cage the item is tracked but not added, and the player only
                // gets a toast.
                if (GameSession.getInstance().getCurrentCage() == null) {
                    BirdGame.getInstance().queueTask(new ItemStartToast(this));
                    BirdGame.getInstance().activity.requestRender();
                }
                else {
                    // The item joins the cage's list before any texture work, so it stays there
                    // even if the resource step below fails.
                    GameSession.getInstance().getCurrentCage().items.add(item);
                    // Existing pack textures are reused only with viewMode 1. Otherwise resources
                    // are fetched, unless from_embed is 1.
                    if (GameSession.getInstance().getCurrentCage().itemsByPack.containsKey(item.packId) && Config.viewMode == 1) {
                        BirdGame.getInstance().queueTask(new ItemUnlockTask(this, item));
                        BirdGame.getInstance().activity.requestRender();
                    }
                    else {
                        try {
                            final ThemeEntry themeEntry = new ThemeEntry();
                            final JSONObject jsonObject = obj.getJSONObject("resources").getJSONObject("item");
                            // ThemeEntry.enabled records whether the resources are embedded, and
                            // the download runs only when it is false.
                            themeEntry.enabled = (jsonObject.optInt("from_embed", 0) == 1);
                            if (!themeEntry.enabled) {
                                CacheDownloader.downloadItemResources(obj.getJSONObject("resources"));
                            }
                            themeEntry.key = item.packId;
                            final String string = jsonObject.getJSONArray("images").getString(0);
                            // Keeps the folder of the first image, so "a/b/c.png" becomes "a/b". A
                            // path with no slash throws and shows the error toast.
                            themeEntry.value = string.substring(0, string.lastIndexOf("/"));
                            BirdGame.getInstance().queueTask(new ItemDownloadTask(this, item, themeEntry, item));
                            BirdGame.getInstance().activity.requestRender();
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // This path posts ResponseErrorTask rather than ParseErrorTask, and
                            // the item already added to the cage is not removed.
                            this.manager.runOnUiThread(new ResponseErrorTask(this));
                        }
                    }
                }
            }
            else if (!collection.reward.theme.equals("")) {
                // from_embed is read at the top level of the reply here, unlike the item branch,
                // which reads it from resources.item.
                this.manager.loadBackground(obj.optInt("from_embed", 0) == 1, collection.reward.theme);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            this.manager.runOnUiThread(new ParseErrorTask(this));
        }
    }
}
