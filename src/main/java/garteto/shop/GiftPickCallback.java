/*
 * Handles the server's answer to a gift picked in GiftPickDialog. By the gift's type it builds the
 * won item or fish into the dialog's selectedItem or selectedFish. Then done removes the card,
 * resets the basket widget and refreshes the view before it picks, on the UI thread, between
 * dialog 23 and an error toast. addFish is also used by PetLabPanel to add a bred young fish the
 * same way.
 */
package garteto.shop;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import org.json.JSONObject;

import garteto.api.ResponseCallback;
import garteto.birdland.Parrot;
import garteto.birdland.CageItem;
import garteto.data.GameSession;
import garteto.download.CacheDownloader;
import garteto.screen.GameScreen;
import garteto.util.ToastUtil;

/**
 * Reply to opening a gift of the gift box. An item is placed as a bought item is; a fish is added
 * once its files are in the cache. The gift leaves the box whatever the reply; dialog 23 tells
 * what was won.
 */
class GiftPickCallback implements ResponseCallback {
	final GiftPickDialog dialog;

	GiftPickCallback(GiftPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			// A type other than item or fish sets neither field but still counts as opened.
			if (dialog.gift.type.equalsIgnoreCase("item")) {
				dialog.selectedItem = new CageItem(json.getJSONObject("item"));
				GameScreen.instance.handleItemPurchase(json);
			} else if (dialog.gift.type.equalsIgnoreCase("fish")) {
				dialog.selectedFish = addFish(json);
			}
		} catch (Exception e) {
			// Any failure while parsing or placing lands here. done(false) still removes the gift,
			// and the return keeps done from running a second time.
			DebugLog.log("gift not opened: " + e);
			done(false);
			return;
		}
		done(true);
	}

	/**
	 * The fish of the server's answer ("parrot", with its "resources") joins the tank shown, once its
	 * files are in the cache.
	 */
	static Parrot addFish(JSONObject json) throws Exception {
		final Parrot fish = new Parrot(json.getJSONObject("parrot"));
		// Files are fetched only when no texture is cached under the fish's id and the fish is not
		// embedded. The download call is made before the add task is queued.
		if (!GameScreen.instance.textureCache.containsKey(fish.parrotId) && !fish.fromEmbed) {
			CacheDownloader.downloadFishResources(json.getJSONObject("resources"));
		}
		// Adding to the scene runs as a queued game task, so this method returns before the fish
		// is in the tank. The fish joins the current cage's list only if GameScreen.addFish
		// reports success.
		BirdGame.getInstance().queueTask(new Runnable() {
			@Override
			public void run() {
				if (GameScreen.instance.addFish(fish)) {
					GameSession.getInstance().getCurrentCage().parrots.add(fish);
				}
			}
		});
		return fish;
	}

	@Override
	public void onError(String message, Exception e) {
		DebugLog.log("gift not opened: " + message);
		done(false);
	}

	/**
	 * Without a reply the item or fish is unknown, so an error toast replaces dialog 23.
	 */
	private void done(final boolean opened) {
		// These three steps run on the calling thread before the UI post, so the card is gone and
		// the widget reset even when opening failed.
		dialog.cards.remove(dialog.gift);
		dialog.widget.onStateChange(-1);
		BirdGame.getInstance().activity.refreshView();
		BirdGame.getInstance().postToUiThread(new Runnable() {
			@Override
			public void run() {
				if (opened) {
					dialog.activity.showDialog(23);
				} else {
					ToastUtil.makeText(dialog.activity, 0).show();
				}
			}
		});
	}
}
