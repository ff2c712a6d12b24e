/*
 * Handles the setTheme reply when the background is already cached, queueing ThemeApplyRunnable
 * with the reply's from_embed flag, which counts as false when the key is missing.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;

import org.json.JSONObject;

class ThemeLoadCallback implements ResponseCallback {
	final ShopDialog dialog;

	ThemeLoadCallback(ShopDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			boolean fromEmbed = json.optInt("from_embed", 0) != 0;
			BirdGame.getInstance().queueTask(new ThemeApplyRunnable(this, fromEmbed));
			BirdGame.getInstance().activity.hideProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Outside the try, so the shop closes even if queueing fails; onError instead leaves the
		// shop open.
		dialog.dismissSafely(dialog);
	}

	@Override
	public void onError(String url, Exception e) {
		BirdGame.getInstance().activity.hideProgress();
	}
}
