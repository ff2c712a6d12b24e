/*
 * Adds no behaviour: it hands info and item to ItemPackLoadRunnable with a null owner, and owner
 * and reward are not passed on.
 */
package garteto.data;

import garteto.birdland.CageItem;
import garteto.birdland.ThemeEntry;

/**
 * Queued when a collection reward's item pack is available: adds the item as ItemPackLoadRunnable
 * does.
 */
class ItemDownloadTask extends ItemPackLoadRunnable {

	ItemDownloadTask(CollectionClaimHandler owner, CageItem reward, ThemeEntry info, CageItem item) {
		super(null, info, item);
	}
}
