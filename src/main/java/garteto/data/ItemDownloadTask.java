package garteto.data;

import garteto.birdland.ShopItem2;
import garteto.birdland.ThemeEntry;

/**
 * Queued when a collection reward's item pack is available: adds the item as ItemPackLoadRunnable
 * does.
 */
class ItemDownloadTask extends ItemPackLoadRunnable {

	ItemDownloadTask(OfferResponseHandler owner, ShopItem2 reward, ThemeEntry info, ShopItem2 item) {
		super(null, info, item);
	}
}
