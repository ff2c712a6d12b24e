/*
 * Lazily created singleton that decides at construction whether to use the collections stored in
 * GameDatabase or to fetch them through FishApi, acting as its own callback for that request.
 * onSuccess saves the configured version, and parseCollections merges the reply into the stored
 * collections and items and then calls activate. Gameplay code picks random items with
 * pickRandomItem, records progress through addProgress and claims complete collections, whose
 * reply goes to CollectionClaimHandler. Replies arrive on the API worker, so toasts are posted to
 * the UI thread and scene work goes through queueTask.
 */
package garteto.data;

import android.os.Environment;
import android.util.SparseArray;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.download.CacheDownloader;
import garteto.db.GameDatabase;
import garteto.model.Collection;
import garteto.birdland.CollectionItem;
import garteto.model.CollectionItemState;
import garteto.birdland.Reward;
import garteto.birdland.ShopItem;
import garteto.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holding the collections keyed by collection id. It loads them from the local
 * database or the server and claims completed collections.
 */
public class CollectionManager implements ResponseCallback
{
    /**
     * Set by the first getInstance call and never reset in this class.
     */
    private static CollectionManager instance;
    private CollectionsListener listener;
    /**
     * Set true only by activate, after collections are loaded or merged. clearStored depends on
     * it.
     */
    public boolean active;
    /**
     * Fixed at construction from gameConfig.showCollections.
     */
    public boolean disabled;
    /**
     * Maps collection id to Collection. It is null when disabled. When nothing is stored, it stays
     * null until a fetch is parsed. CollectionClaimHandler reads it directly.
     */
    SparseArray collections;
    public boolean ready;
    
    private CollectionManager() {
        this.active = false;
        this.disabled = false;
        this.collections = null;
        this.ready = false;
        // When collections are off in config, collections stays null and no request is made.
        this.disabled = !GameSession.getInstance().userData.gameConfig.showCollections;
        DebugLog.log("isDisabled", String.valueOf(this.disabled));
        if (this.disabled) {
            this.active = false;
            return;
        }
        // The stored version is whatever onSuccess last saved, or -1 after a failed parse or
        // clearStored.
        final int collectionVersion = GamePrefs.getInstance().getCollectionVersion();
        final int collectionsVersion = GameSession.getInstance().userData.gameConfig.collectionsVersion;
        // Loaded before the check so the stored collections are usable while a fetch runs.
        // parseCollections later replaces this map.
        this.collections = GameDatabase.getInstance().getCollections();
        // Refetches when the stored version differs from the configured one or nothing is stored.
        // It also refetches when fewer than 10 are stored while a seasonal event is on. Otherwise
        // the stored collections are used as they are.
        if (collectionVersion != collectionsVersion || this.collections == null) {
            FishApi.getUserCollections(this);
        }
        else if (this.collections.size() < 10 && (GameSession.getInstance().userData.gameConfig.halloweenEnabled || GameSession.getInstance().userData.gameConfig.christmasEnabled)) {
            // Example: with matching versions, 8 stored collections and Halloween on, the request
            // goes out again.
            FishApi.getUserCollections(this);
        }
        else {
            this.activate();
        }
    }
    
    /**
     * The listener is told only if one is set at this moment.
     */
    private void activate() {
        this.active = true;
        if (this.listener != null) {
            this.listener.onActivated();
        }
    }
    
    public static CollectionManager getInstance() {
        if (CollectionManager.instance == null) {
            CollectionManager.instance = new CollectionManager();
        }
        // The first call builds the manager, which may start a network request from the
        // constructor.
        return CollectionManager.instance;
    }
    
    private void parseCollections(final JSONObject jsonObject) {
        try {
            // Expects a "values" array with one collection object per entry.
            final JSONArray jsonArray = jsonObject.getJSONArray("values");
            // A new map sized to the reply replaces the old one, so a collection missing from the
            // reply drops out of memory while its database row is left alone.
            this.collections = new SparseArray(jsonArray.length());
            // Read once before the loop, so each reply collection is compared with the database as
            // it stood when parsing began.
            final SparseArray storedCollections = GameDatabase.getInstance().getCollections();
            for (int i = 0; i < jsonArray.length(); ++i) {
                final Collection collection = new Collection(jsonArray.getJSONObject(i));
                // merge with the stored collection of the same id, if any
                boolean found = false;
                if (storedCollections != null && storedCollections.size() > 0) {
                    for (int j = 0; j < storedCollections.size(); ++j) {
                        final Collection stored = (Collection)storedCollections.get(storedCollections.keyAt(j));
                        if (stored.id == collection.id) {
                            // The stored instance stays in the map, and copyFrom updates it from
                            // the reply collection before it is saved again.
                            stored.copyFrom(collection);
                            GameDatabase.getInstance().saveCollection(stored);
                            this.collections.put(collection.id, stored);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    GameDatabase.getInstance().saveCollection(collection);
                    this.collections.put(collection.id, collection);
                }
                // Items are matched by id within this collection id. Matches are updated in place,
                // and the rest are stored as new.
                final SparseArray items = collection.items;
                // The loop below walks the reply collection's items, not the stored instance's,
                // and writes each result to the database.
                final SparseArray collectionItems = GameDatabase.getInstance().getCollectionItems(collection.id);
                for (int k = 0; k < items.size(); ++k) {
                    final CollectionItem collectionItem = (CollectionItem)items.get(items.keyAt(k));
                    boolean itemFound = false;
                    if (collectionItems != null && collectionItems.size() > 0) {
                        for (int m = 0; m < collectionItems.size(); ++m) {
                            final CollectionItem storedItem = (CollectionItem)collectionItems.get(collectionItems.keyAt(m));
                            if (storedItem.id == collectionItem.id) {
                                storedItem.copyFrom(collectionItem);
                                GameDatabase.getInstance().saveCollectionItem(storedItem);
                                itemFound = true;
                                break;
                            }
                        }
                    }
                    if (!itemFound) {
                        GameDatabase.getInstance().saveCollectionItem(collectionItem);
                    }
                }
            }
            // activate runs only after every collection and item in the reply is merged.
            this.activate();
        }
        catch (Exception ex) {
            // A version of -1 makes the constructor's version check fetch again the next time it
            // runs, unless the configured version is also -1.
            GamePrefs.getInstance().setCollectionVersion(-1);
            ex.printStackTrace();
            // On failure, collections keeps only the collections parsed before the error, and activate
            // is not called.
            BirdGame.getInstance().context.runOnUiThread(new CollectionsErrorToast(this));
        }
    }
    
    public SparseArray getCollections() {
        return this.collections;
    }
    
    /**
     * Returns null for an unknown id or when collections is null.
     */
    public Reward getReward(final int id) {
        Reward reward = null;
        try {
            // When collections is null the NullPointerException is caught, so callers get null in
            // that case too.
            final Collection collection = (Collection)this.collections.get(id);
            if (collection != null) {
                reward = collection.reward;
            }
        }
        catch (Exception ex) {
            reward = null;
        }
        return reward;
    }
    
    public SparseArray getItems(final int id) {
        SparseArray items = null;
        try {
            // As in getReward, a null collections map ends in the catch and returns null.
            final Collection collection = (Collection)this.collections.get(id);
            if (collection != null) {
                items = collection.items;
            }
        }
        catch (Exception ex) {
            items = null;
        }
        return items;
    }
    
    public SparseArray getCollectionList() {
        return this.collections;
    }
    
    /**
     * True only when every item's count reaches its maxCount. A collection with no items counts as
     * complete.
     */
    public boolean isComplete(final int id) {
        try {
            final SparseArray items = ((Collection)this.collections.get(id)).items;
            for (int i = 0; i < items.size(); ++i) {
                final int key = items.keyAt(i);
                // Example: items at 5 of 5 and 3 of 4 return false at the second item.
                if (((CollectionItem)items.get(key)).count < ((CollectionItem)items.get(key)).maxCount) {
                    return false;
                }
            }
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
    
    /**
     * Candidates come from collections whose level range includes the player's level, both ends
     * inclusive. Each item passes on a roll of 1 to 100 that is at most its probability, so 30
     * passes 30 times in 100. The shuffle makes every passing item equally likely. Returns an item
     * key, or 0 when none pass.
     */
    public int pickRandomItem() {
        final ArrayList list = new ArrayList();
        try {
            final int level = GameSession.getInstance().userData.level;
            for (int i = 0; i < this.collections.size(); ++i) {
                final int key = this.collections.keyAt(i);
                final Collection collection = (Collection)this.collections.get(key);
                if (level >= collection.minLevel && level <= collection.maxLevel) {
                    final SparseArray items = collection.items;
                    for (int j = 0; j < items.size(); ++j) {
                        final int itemKey = items.keyAt(j);
                        // Math.random() * 100 + 1 lies in [1, 101), so the cast yields 1 to 100.
                        // Probability 0 never passes and 100 or more always passes.
                        if ((int)(Math.random() * 100.0 + 1.0) <= ((CollectionItem)items.get(itemKey)).probability) {
                            // An item key found in two eligible collections can be added twice and
                            // so becomes twice as likely.
                            list.add(Integer.valueOf(itemKey));
                        }
                    }
                }
            }
            if (list.size() > 0) {
                if (list.size() > 1) {
                    Collections.shuffle(list);
                }
                // Only the item key comes back, not the collection it was drawn from.
                return (Integer)list.get(0);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null collections map also ends here through the catch and returns 0.
        return 0;
    }
    
    /**
     * Returns a snapshot of every item in the collection holding itemId, keyed like that
     * collection's items and built from values at call time. Null when no collection holds it.
     */
    public SparseArray collectStages(final int itemId) {
        SparseArray sparseArray = null;
        try {
            for (int i = 0; i < this.collections.size(); ++i) {
                final SparseArray items = ((Collection)this.collections.get(this.collections.keyAt(i))).items;
                for (int j = 0; j < items.size(); ++j) {
                    // Matches on the item key, so the first collection in key order that holds it
                    // wins.
                    if (items.keyAt(j) == itemId) {
                        sparseArray = new SparseArray(items.size());
                        for (int k = 0; k < items.size(); ++k) {
                            final int key = items.keyAt(k);
                            final CollectionItem collectionItem = (CollectionItem)items.get(key);
                            sparseArray.put(key, new CollectionItemState(collectionItem.id, collectionItem.count, collectionItem.position, collectionItem.collectionId));
                        }
                        return sparseArray;
                    }
                }
            }
            return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // After an error, sparseArray is either still null or partly filled.
            return sparseArray;
        }
    }
    
    /**
     * Marks the matching shop background as owned before loading. Ids match case-insensitively,
     * stopping at the first match.
     */
    public void loadBackground(final boolean fromEmbed, final String name) {
        // Example: name "21" gives backgrounds/21.png under the app's cache folder on external
        // storage.
        final String path = "backgrounds/" + name + ".png";
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + path);
        // Ownership is set before the file check, so the shop marks the background owned even if
        // the load below fails.
        for (int i = 0; i < ShopManager.getInstance().backgrounds.size(); ++i) {
            final ShopItem shopItem = (ShopItem)ShopManager.getInstance().backgrounds.get(i);
            if (name.equalsIgnoreCase(shopItem.getItemId())) {
                shopItem.setHasItem(true);
                break;
            }
        }
        // A cached file is shown directly. Otherwise it is downloaded first, unless fromEmbed is
        // set.
        if (file.exists()) {
            try {
                BirdGame.getInstance().queueTask(new ShowCachedBackgroundTask(this, name, fromEmbed));
                BirdGame.getInstance().activity.requestRender();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            try {
                if (!fromEmbed) {
                    CacheDownloader.getOrDownloadFile(Config.resourceUrl + path, "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + path, null);
                }
                // Queued even when fromEmbed skips the download.
                BirdGame.getInstance().queueTask(new DownloadBackgroundTask(this, name, fromEmbed));
                BirdGame.getInstance().activity.requestRender();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                new File(Environment.getExternalStorageDirectory() + path).delete();
                BirdGame.getInstance().postToUiThread(new BackgroundFailedTask(this));
            }
        }
        // Runs whether or not the load succeeded.
        if (name.equals("21")) {
            GameSession.getInstance().userData.hasHalloweenTheme = true;
        }
    }
    
    /**
     * amount may be negative, since claiming subtracts maxCount. weight is reset on every change.
     */
    public void addProgress(final CollectionItem collectionItem, final int collectionId, final int amount) {
        try {
            collectionItem.count += amount;
            collectionItem.weight = 0;
            // Saved on every change. If the save throws, the in-memory count has already changed.
            GameDatabase.getInstance().saveCollectionItem(collectionItem);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A failed fetch is ignored: active stays false, no toast is shown and nothing in this class
     * retries.
     */
    @Override
    public void onError(final String message, final Exception ex) {
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // The version is saved before parsing, and parseCollections sets it back to -1 if parsing
        // fails.
        GamePrefs.getInstance().setCollectionVersion(GameSession.getInstance().userData.gameConfig.collectionsVersion);
        this.parseCollections(jsonObject);
    }
    
    /**
     * Only complete collections are claimed. Collection 10 sends the stored special reward cursor
     * and every other id sends -1. A current cage must exist, since its cageId is sent.
     */
    public void claimReward(final int id) {
        if (this.isComplete(id)) {
            BirdGame.getInstance().activity.showLoading("");
            int rewardCursor = -1;
            if (id == 10) {
                rewardCursor = GamePrefs.getInstance().getSpecialCollectionRewardCursor();
            }
            final String value = String.valueOf(id);
            final String cageId = GameSession.getInstance().getCurrentCage().userCageId;
            final String platform = Config.platform;
            final CollectionClaimHandler handler = new CollectionClaimHandler(this, id);
            // The reply goes to a handler bound to this id, so it can update the same collection
            // and its items.
            FishApi.claimCollectionReward(value, cageId, rewardCursor, platform, handler);
        }
    }
    
    /**
     * Clears stored collections and sets the stored version to -1. The constructor's version check
     * then requests them again, unless the configured version is also -1. Does nothing when
     * disabled or not active.
     */
    public void clearStored() {
        if (!this.disabled && this.active) {
            // In-memory collections and the active flag are left unchanged.
            GameDatabase.getInstance().clearCollections();
            GamePrefs.getInstance().setCollectionVersion(-1);
        }
    }
    
    /**
     * Lets CollectionClaimHandler post its error toasts from the API worker to the UI thread.
     */
    void runOnUiThread(final Runnable runnable) {
        BirdGame.getInstance().postToUiThread(runnable);
    }
    
    public void itemFound(final int itemId, final int collectionId) {
        // CollectionItemFoundTask receives the arguments in reverse order.
        BirdGame.getInstance().postToUiThread(new CollectionItemFoundTask(this, collectionId, itemId));
    }
}
