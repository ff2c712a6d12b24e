/*
 * Handles the server's reply to a bird purchase. It parses the bought parrot and records two
 * stats. It then adds the bird at once, or first starts a download thread when the bird's textures
 * are neither cached nor embedded. Failures show an error toast and hide the progress indicator.
 */
package garteto.shop;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;
import garteto.data.StatsTracker;
import garteto.birdland.DrawableHolder;
import garteto.birdland.Parrot;
import garteto.screen.GameScreen;

import org.json.JSONException;
import org.json.JSONObject;

class BuyBirdCallback implements ResponseCallback {
	final BuyBirdClickListener click;
	private final PurchaseDialog purchaseDialog;
	private final DrawableHolder item;

	BuyBirdCallback(BuyBirdClickListener click, PurchaseDialog purchaseDialog, DrawableHolder item) {
		this.click = click;
		this.purchaseDialog = purchaseDialog;
		this.item = item;
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
            // Posted before parsing, so the bird types prompt is queued even when the parrot JSON
            // turns out to be malformed.
            BirdGame.getInstance().postToUiThread(new ShowBirdTypesPromptRunnable(this, item));

			GameScreen screen = GameScreen.instance;
			Parrot bird = new Parrot(json.getJSONObject("parrot"));
			// Both stats record the discounted price; for example, price 200 with sale 50 gives
			// 100.
			StatsTracker.getInstance().trackStat(10, click.dialog.applyDiscount(bird.price, bird.sale), Integer.parseInt(bird.specie));
			StatsTracker.getInstance().trackStat(1, click.dialog.applyDiscount(bird.price, bird.sale), Integer.parseInt(bird.parrotId));

			// Downloads only when the texture cache lacks this parrotId and the bird is not
			// embedded; otherwise AddBirdRunnable is queued directly and progress is hidden once
			// it runs.
			if (!screen.textureCache.containsKey(bird.parrotId) && !bird.fromEmbed) {
				Thread task = new Thread(new BirdDownloadRunnable(this, json, purchaseDialog, bird, screen));
				task.start();
			} else {
				DebugLog.log("adding bird:");
                BirdGame.getInstance().queueTask(new AddBirdRunnable(this, screen, bird));
				click.dialog.dismissSafely(purchaseDialog);
				click.dialog.dismissSafely(click.dialog);
			}
		} catch(JSONException e) {
			e.printStackTrace();
			BirdGame.getInstance().activity.hideProgress();
			BirdGame.getInstance().postToUiThread(new ErrorToastTask(this));
		}
	}

	@Override
	public void onError(String url, Exception e) {
		DebugLog.log("on error buy bird response: " + url + " e: " + e);
        BirdGame.getInstance().postToUiThread(new ErrorToastTask(this));
        BirdGame.getInstance().activity.hideProgress();
	}
}
