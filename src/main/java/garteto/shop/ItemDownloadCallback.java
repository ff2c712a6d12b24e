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
			final CageItem shopItem = new CageItem(object.getJSONObject("item"));
			// Tracks the list price first. The value access$2200 derives from price and sale is
			// tracked twice after that.
			StatsTracker.getInstance().trackItem(2, shopItem.price, Integer.parseInt(shopItem.itemId));
			StatsTracker.getInstance().track(12, ShopDialog.access$2200(this.owner.owner, shopItem.price, shopItem.sale));
			StatsTracker.getInstance().trackItem(4, ShopDialog.access$2200(this.owner.owner, shopItem.price, shopItem.sale), Integer.parseInt(shopItem.itemId));
			// In both branches the item joins the inventory before its texture task is queued.
			GameSession.getInstance().getCurrentCage().items.add(shopItem);
			// An already known pack id skips building a ThemeEntry and downloading resources.
			if (GameSession.getInstance().getCurrentCage().lookup.containsKey(shopItem.packId)) {
				BirdGame.getInstance().queueTask(new ItemTextureLoadTask(this, shopItem));
				// Both dialogs go through access$2300, the purchase dialog first.
				ShopDialog.access$2300(this.owner.owner, this.item);
				ShopDialog.access$2300(this.owner.owner, this.owner.owner);
			} else {
				try {
					final ThemeEntry theme = new ThemeEntry();
					final JSONObject jsonObject = object.getJSONObject("resources").getJSONObject("item");
					// Only packs without from_embed 1 download resources. Embedded ones load from
					// internal files.
					theme.enabled = (jsonObject.optInt("from_embed", 0) == 1);
					if (!theme.enabled) {
						CacheDownloader.downloadItemResources(object.getJSONObject("resources"));
					}
					theme.key = shopItem.packId;
					final String value = jsonObject.getJSONArray("images").getString(0);
					// Keeps the folder of the first image, so "a/b/c.png" becomes "a/b". A path
					// with no slash makes substring throw, and the catch below handles it.
					theme.value = value.substring(0, value.lastIndexOf("/"));
					// Once registered, later purchases from this pack take the first branch.
					GameSession.getInstance().getCurrentCage().lookup.put(shopItem.packId, theme);
					BirdGame.getInstance().queueTask(new PackTextureLoadTask(this, theme, shopItem));
					ShopDialog.access$2300(this.owner.owner, this.item);
					ShopDialog.access$2300(this.owner.owner, this.owner.owner);
				} catch (Exception e) {
					e.printStackTrace();
					BirdGame.getInstance().postToUiThread(new DownloadErrorTask(this));
					BirdGame.getInstance().activity.hideLoading();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// JSON failures get the same UI-thread toast path as download failures.
			BirdGame.getInstance().postToUiThread(new JsonErrorTask(this));
			BirdGame.getInstance().activity.hideLoading();
		}
	}

	@Override
	public void onError(final String s, final Exception ex) {
		DebugLog.debug("error in response get item e:" + ex + " response: " + s);
		BirdGame.getInstance().postToUiThread(new ItemDownloadErrorTask(this));
		BirdGame.getInstance().activity.hideLoading();
	}
}
