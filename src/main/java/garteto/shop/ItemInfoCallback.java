/*
 * Handles the reply to a theme purchase. On success it marks the selected item as owned and loads
 * the theme, as embedded when the reply's from_embed is 1, then records stats. On error it logs,
 * posts a toast task to the UI thread and hides the loading indicator.
 */
package garteto.shop;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;
import garteto.data.StatsTracker;

import org.json.JSONObject;

class ItemInfoCallback implements ResponseCallback {
	final BuyClickListener parent;

	ItemInfoCallback(final BuyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(final JSONObject response) {
		this.parent.owner.selectedItem.setHasItem(true);
		boolean fromEmbed = response.optInt("from_embed", 0) == 1;
		this.parent.owner.loadTheme(fromEmbed);
		// Tracks the discounted price.
		StatsTracker.getInstance().track(24, this.parent.owner.applyDiscount(this.parent.owner.selectedItem.getPrice(), this.parent.owner.selectedItem.getSale()));
	}

	@Override
	public void onError(final String response, final Exception error) {
		DebugLog.debug("error in response get item e:" + error + " response: " + response);
		BirdGame.getInstance().postToUiThread(new ItemInfoErrorTask(this));
		BirdGame.getInstance().activity.hideLoading();
	}
}
