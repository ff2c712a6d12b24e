/*
 * Handles the server's answer when a gift from GiftListDialog is opened. For an "item" gift it
 * builds a CageItem, records stats and adds the item to the current cage. A known pack goes to
 * ItemAddedTask; a new one gets a ThemeEntry and goes to PackLoadTask. For a "fish" gift it builds
 * a Parrot and either queues AddBirdTask or starts DownloadItemTask on a new thread; any other
 * type only refreshes the view. Afterwards the gift leaves the dialog's list and the item dialog
 * is shown.
 */
package garteto.shop;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.ResponseCallback;
import garteto.screen.GameScreen;
import garteto.data.GameSession;
import garteto.data.StatsTracker;
import garteto.download.CacheDownloader;
import garteto.birdland.Gift;
import garteto.birdland.Parrot;
import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

class ItemResponseHandler implements ResponseCallback
{
    final GiftListDialog dialog;
    private final Gift gift;
    
    ItemResponseHandler(final GiftListDialog dialog, final Gift gift) {
        this.dialog = dialog;
        this.gift = gift;
    }
    
    @Override
    public void onError(final String response, final Exception error) {
        DebugLog.log("error in response get item e:" + error + " response: " + response);
        BirdGame.getInstance().postToUiThread(new ShowItemErrorToastTask(this));
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // Starts true and turns false when the item's resources are not marked from_embed; the
        // ThemeEntry then stores it.
        boolean enabled = true;
        if (this.gift.type.equalsIgnoreCase("item")) {
            try {
                final CageItem selectedReward = new CageItem(jsonObject.getJSONObject("item"));
                this.dialog.selectedReward = selectedReward;
                // Integer.parseInt needs numeric ids; a NumberFormatException is not a
                // JSONException, so neither catch here takes it.
                StatsTracker.getInstance().track(2, selectedReward.price, Integer.parseInt(selectedReward.itemId));
                StatsTracker.getInstance().track(12, selectedReward.price);
                StatsTracker.getInstance().track(4, selectedReward.price, Integer.parseInt(selectedReward.itemId));
                GameSession.getInstance().getCurrentCage().items.add(selectedReward);
                if (GameSession.getInstance().getData().themeEntries.containsKey(selectedReward.packId)) {
                    BirdGame.getInstance().queueTask(new ItemAddedTask(this, selectedReward));
                    BirdGame.getInstance().activity.refreshView();
                }
                else {
                    try {
                        final ThemeEntry entry = new ThemeEntry();
                        final JSONObject itemResources = jsonObject.getJSONObject("resources").getJSONObject("item");
                        // optInt gives 0 when from_embed is missing, so an absent flag counts as
                        // not embedded and leads to a download.
                        if (itemResources.optInt("from_embed", 0) != 1) {
                            enabled = false;
                        }
                        entry.enabled = enabled;
                        // Resources that are not embedded have to be downloaded first
                        if (!entry.enabled) {
                            CacheDownloader.downloadItemResources(jsonObject.getJSONObject("resources"));
                        }
                        entry.key = selectedReward.packId;
                        final String firstImage = itemResources.getJSONArray("images").getString(0);
                        // Keeps the folder of the first image, so "a/b/c.png" gives "a/b". A path
                        // with no slash makes lastIndexOf return -1 and substring throw. The catch
                        // below turns that into a network error toast before the entry is stored.
                        entry.value = firstImage.substring(0, firstImage.lastIndexOf("/"));
                        GameSession.getInstance().getData().themeEntries.put(selectedReward.packId, entry);
                        // PackLoadTask finds the atlas under entry.key, which was just set to the
                        // item's packId.
                        BirdGame.getInstance().queueTask(new PackLoadTask(this, entry, selectedReward));
                        BirdGame.getInstance().activity.refreshView();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        BirdGame.getInstance().postToUiThread(new ShowNetworkErrorToastTask(this));
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                BirdGame.getInstance().postToUiThread(new ShowParseErrorToastTask(this));
            }
        }
        else if (this.gift.type.equalsIgnoreCase("fish")) {
            try {
                final GameScreen screen = GameScreen.instance;
                final Parrot selectedPet = new Parrot(jsonObject.getJSONObject("parrot"));
                this.dialog.selectedPet = selectedPet;
                StatsTracker.getInstance().track(10, selectedPet.price, Integer.parseInt(selectedPet.specie));
                StatsTracker.getInstance().track(1, selectedPet.price, Integer.parseInt(selectedPet.parrotId));
                // A parrot cached under its id in textureCache, or one marked fromEmbed, needs no
                // download.
                if (screen.textureCache.containsKey(selectedPet.parrotId) || selectedPet.fromEmbed) {
                    DebugLog.log("adding bird:");
                    BirdGame.getInstance().queueTask(new AddBirdTask(this, screen, selectedPet));
                    BirdGame.getInstance().activity.refreshView();
                }
                else {
                    // The download runs off this thread; this method goes on to remove the gift
                    // and show the dialog without waiting for it.
                    new Thread(new DownloadItemTask(this, jsonObject, selectedPet, screen)).start();
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                BirdGame.getInstance().postToUiThread(new ShowParseErrorToastTask(this));
            }
        }
        else {
            BirdGame.getInstance().activity.refreshView();
        }
        // Remove the opened gift from the dialog's list
        for (int i = 0; i < this.dialog.gifts.size(); ++i) {
            // Runs for every gift type, even after a parse error, since those errors are caught
            // above. Only the first gift with a matching id is removed, then the loop stops.
            if (((Gift)this.dialog.gifts.get(i)).giftId == this.gift.giftId) {
                this.dialog.gifts.remove(this.dialog.gifts.get(i));
                // Called once, only when a matching gift was removed.
                this.dialog.inventory.onStateChange(-1);
                break;
            }
        }
        // Uses Activity.runOnUiThread directly, while the error toasts go through postToUiThread.
        BirdGame.getInstance().activity.runOnUiThread(new ShowItemDialogTask(this));
    }
}
