/*
 * Receives the reply to an item purchase. On success it builds a CageItem from the reply, records
 * stats, adds the item to the current cage and queues a task through BirdGame that places the item
 * on screen. It then dismisses the purchase dialog and the shop dialog. If the item's pack has no
 * lookup entry yet, it first creates one from the reply's resources, downloading them unless they
 * are embedded, and queues a task that loads the pack atlas before placing the item. Every failure
 * posts a toast task to the UI thread and hides the loading indicator.
 */
package garteto.shop;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;
import garteto.download.CacheDownloader;
import garteto.data.GameSession;
import garteto.data.StatsTracker;
import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;

import org.json.JSONException;
import org.json.JSONObject;

class ItemDownloadCallback implements ResponseCallback {
	final BuyClickListener owner;
	private final StyledAlertDialog item;

	ItemDownloadCallback(final BuyClickListener owner, final StyledAlertDialog item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onSuccess(final JSONObject object) {
		try {
			// Throws JSONException when the reply has no "item" object, and the outer catch turns
			// that into a toast.
			final CageItem shopItem = new CageItem(object.getJSONObject("item"));
			// Tracks the list price first, then the discounted price twice.
			StatsTracker.getInstance().trackItem(2, shopItem.price, Integer.parseInt(shopItem.itemId));
			// applyDiscount takes the list price and the sale value. The same discounted value is
			// computed twice, once for each record.
			StatsTracker.getInstance().track(12, this.owner.owner.applyDiscount(shopItem.price, shopItem.sale));
			StatsTracker.getInstance().trackItem(4, this.owner.owner.applyDiscount(shopItem.price, shopItem.sale), Integer.parseInt(shopItem.itemId));
			GameSession.getInstance().getCurrentCage().items.add(shopItem);
			// A lookup entry means the pack is known, so the task places the item with the atlas
			// already stored in packTextures under that packId.
			if (GameSession.getInstance().getCurrentCage().lookup.containsKey(shopItem.packId)) {
				BirdGame.getInstance().queueTask(new ItemTextureLoadTask(this, shopItem));
				// Both dialogs are dismissed, the purchase dialog first.
				this.owner.owner.dismissSafely(this.item);
				this.owner.owner.dismissSafely(this.owner.owner);
			} else {
				try {
					final ThemeEntry theme = new ThemeEntry();
					final JSONObject itemResources = object.getJSONObject("resources").getJSONObject("item");
					// A from_embed of 1 marks resources that ship with the app. Any other value,
					// or no value, leads to a download call.
					theme.enabled = (itemResources.optInt("from_embed", 0) == 1);
					if (!theme.enabled) {
						CacheDownloader.downloadItemResources(object.getJSONObject("resources"));
					}
					theme.key = shopItem.packId;
					final String firstImage = itemResources.getJSONArray("images").getString(0);
					// Keeps the directory part of the first image path; for example "a/b/c.png"
					// gives "a/b". A path without a slash makes lastIndexOf return -1, substring
					// throws, and the catch below handles it.
					theme.value = firstImage.substring(0, firstImage.lastIndexOf("/"));
					// The entry is stored before the load task runs, so a later purchase from the
					// same pack takes the branch above.
					GameSession.getInstance().getCurrentCage().lookup.put(shopItem.packId, theme);
					BirdGame.getInstance().queueTask(new PackTextureLoadTask(this, theme, shopItem));
					this.owner.owner.dismissSafely(this.item);
					this.owner.owner.dismissSafely(this.owner.owner);
				} catch (Exception e) {
					e.printStackTrace();
					BirdGame.getInstance().postToUiThread(new DownloadErrorTask(this));
					BirdGame.getInstance().activity.hideLoading();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			BirdGame.getInstance().postToUiThread(new JsonErrorTask(this));
			BirdGame.getInstance().activity.hideLoading();
		}
	}

	@Override
	public void onError(final String response, final Exception error) {
		DebugLog.debug("error in response get item e:" + error + " response: " + response);
		BirdGame.getInstance().postToUiThread(new ItemDownloadErrorTask(this));
		BirdGame.getInstance().activity.hideLoading();
	}
}
