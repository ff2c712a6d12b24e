/*
 * Posted by CollectionManager.itemFound and run on the UI thread. It looks the item up in its
 * collection, adds one through addProgress and shows a short toast.
 */
package garteto.data;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import android.util.SparseArray;

import garteto.birdland.CollectionItem;
import garteto.util.ToastUtil;

/**
 * Runs on the UI thread when the player finds a collection item: counts it, up to the item's
 * maximum, and tells the player.
 */
class CollectionItemFoundTask implements Runnable {
	final CollectionManager manager;
	private final int collectionId;
	private final int itemId;

	CollectionItemFoundTask(CollectionManager manager, int collectionId, int itemId) {
		this.manager = manager;
		this.collectionId = collectionId;
		this.itemId = itemId;
	}

	@Override
	public void run() {
		// getItems returns null for an unknown collection id and while collections is null.
		SparseArray items = manager.getItems(collectionId);
		CollectionItem item = items == null ? null : (CollectionItem) items.get(itemId);
		// An unknown item, or one already at maxCount, is ignored with no toast, so this path
		// never pushes count past maxCount.
		if (item != null && item.count < item.maxCount) {
			manager.addProgress(item, collectionId, 1);
			ToastUtil.show(BirdGame.getInstance().activity, R.string.data_collection_found, Toast.LENGTH_SHORT);
		}
	}
}
