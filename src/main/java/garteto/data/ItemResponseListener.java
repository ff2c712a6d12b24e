/*
 * Handles the server's reply to a roulette claim sent by ItemRepository.sellItems, choosing a
 * branch from the combination's title. For an item, it parses a CageItem, records stats and stores
 * the item in the session. If the item's pack is already known, it queues the item straight into
 * the aquarium. Otherwise it registers a new ThemeEntry, downloads resources that are not embedded
 * and queues a pack load. For a bird, it parses a Parrot and either starts a download thread or
 * queues the parrot to be added at once. Game-thread work goes through queueTask, and toasts go
 * through postToUiThread.
 */
package garteto.data;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.api.ResponseCallback;
import garteto.birdland.Parrot;
import garteto.birdland.RouletteCombination;
import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;
import garteto.download.CacheDownloader;
import garteto.screen.GameScreen;

class ItemResponseListener implements ResponseCallback {
    /**
     * Only the title of this combination is read, compared case-insensitively with item and bird.
     */
    private final RouletteCombination request;
    final ItemRepository owner;

    ItemResponseListener(ItemRepository owner, RouletteCombination request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Set to false below when from_embed is anything other than 1.
        boolean embedded = true;
        if (this.request.title.equalsIgnoreCase("item")) {
            try {
                CageItem parsedItem = new CageItem(json.getJSONObject("item"));

                // itemId must be numeric text. Integer.parseInt otherwise throws
                // NumberFormatException, which the JSONException handler does not catch, so it
                // leaves onSuccess.
                StatsTracker.getInstance().track(2, parsedItem.price, Integer.parseInt(parsedItem.itemId));

                StatsTracker.getInstance().track(12, parsedItem.price);
                StatsTracker.getInstance().track(4, parsedItem.price, Integer.parseInt(parsedItem.itemId));
                // The item is added before the pack check, so it stays in shopItems even if
                // loading its pack fails below.
                GameSession.getInstance().getData().shopItems.add(parsedItem);

                // When the packId is already known, no download or atlas load happens and only the
                // item is queued.
                if (GameSession.getInstance().getData().themeEntries.containsKey(parsedItem.packId)) {
                    BirdGame.getInstance().queueTask(new ItemAddRunnable(this, parsedItem));
                    BirdGame.getInstance().activity.refreshView();
                    return;
                }

                try {
                    ThemeEntry entry = new ThemeEntry();

                    JSONObject objectJson = json.getJSONObject("resources").getJSONObject("item");
                    // A missing from_embed counts as 0, so the resources are treated as not
                    // embedded.
                    if (objectJson.optInt("from_embed", 0) != 1) {
                        embedded = false;
                    }

                    entry.enabled = embedded;
                    // Resources not bundled with the app have to be fetched first
                    if (!entry.enabled) {
                        CacheDownloader.downloadItemResources(json.getJSONObject("resources"));
                    }

                    entry.key = parsedItem.packId;
                    String imagesPath = objectJson.getJSONArray("images").getString(0);
                    // Keeps the directory of the first image: images/pack7/a.png gives
                    // images/pack7. With no slash, lastIndexOf returns -1, substring throws, and
                    // the catch below shows ItemLoadErrorToast.
                    entry.value = imagesPath.substring(0, imagesPath.lastIndexOf("/"));

                    // The entry is recorded before the pack load is queued, so a later reply for
                    // the same packId takes the ItemAddRunnable path.
                    GameSession.getInstance().getData().themeEntries.put(parsedItem.packId, entry);
                    BirdGame.getInstance().queueTask(new ItemPackLoadRunnable(this, entry, parsedItem));
                    BirdGame.getInstance().activity.refreshView();
                } catch (Exception e) {
                    e.printStackTrace();
                    BirdGame.getInstance().postToUiThread(new ItemLoadErrorToast(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BirdGame.getInstance().postToUiThread(new ItemParseErrorToast(this));
            }
        } else if (this.request.title.equalsIgnoreCase("bird")) {
            try {
                GameScreen birdCatalog = GameScreen.instance;

                Parrot bird = new Parrot(json.getJSONObject("parrot"));

                // specie and parrotId must also be numeric text for parseInt.
                StatsTracker.getInstance().track(10, bird.price, Integer.parseInt(bird.specie));

                StatsTracker.getInstance().track(1, bird.price, Integer.parseInt(bird.parrotId));

                // A download happens only when the parrot has no cached texture and is not
                // embedded. It runs on a new thread that queues the parrot itself when done, which
                // is why this method returns here.
                if (!birdCatalog.textureCache.containsKey(bird.parrotId)) {
                    if (!bird.fromEmbed) {
                        new Thread(new BirdDownloadRunnable(this, json, bird, birdCatalog)).start();
                        return;
                    }
                }
                DebugLog.log("adding bird:");
                BirdGame.getInstance().queueTask(new BirdAddRunnable(this, birdCatalog, bird));
                BirdGame.getInstance().activity.refreshView();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            BirdGame.getInstance().activity.refreshView();
        }
    }

    @Override
    public void onError(String response, Exception e) {
        DebugLog.log("error in response get item e:" + e + " response: " + response);
        BirdGame.getInstance().postToUiThread(new ItemResponseErrorToast(this));
    }
}
