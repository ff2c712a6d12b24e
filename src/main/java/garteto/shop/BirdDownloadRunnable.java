/*
 * Fetches a bought bird's resources on the thread that BuyBirdCallback starts, then queues the
 * bird's addition to the game and closes both the purchase dialog and the shop dialog. A malformed
 * response hides progress and posts a message dialog with code 0. Any other failure deletes the
 * partly cached files and posts one with code 3.
 */
package garteto.shop;

import android.os.Environment;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import java.io.File;

import garteto.download.CacheDownloader;
import garteto.birdland.Parrot;
import garteto.screen.GameScreen;
import garteto.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

class BirdDownloadRunnable implements Runnable {
	final BuyBirdCallback callback;
	private final JSONObject response;
	private final PurchaseDialog purchaseDialog;
	private final Parrot bird;
	private final GameScreen screen;

	BirdDownloadRunnable(BuyBirdCallback callback, JSONObject response, PurchaseDialog purchaseDialog, Parrot bird, GameScreen screen) {
		this.callback = callback;
		this.response = response;
		this.purchaseDialog = purchaseDialog;
		this.bird = bird;
		this.screen = screen;
	}

	@Override
	public void run() {
		DebugLog.log("downloading...");
		// Set only after downloadFishResources returns, so a failed download leaves it null and
		// only the region/colors directory is deleted below.
		String fishXml = null;

		try {
			CacheDownloader.downloadFishResources(response.getJSONObject("resources"));
			fishXml = response.getJSONObject("resources").getString("fish_xml");
			DebugLog.log("adding bird");

            BirdGame.getInstance().queueTask(new AddDownloadedBirdRunnable(this, screen, bird));

			callback.click.dialog.dismissSafely(purchaseDialog);
			callback.click.dialog.dismissSafely(callback.click.dialog);
		} catch (JSONException e) {
			e.printStackTrace();
			BirdGame.getInstance().activity.hideProgress();
            BirdGame.getInstance().postToUiThread(new DownloadErrorRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			BirdGame.getInstance().activity.hideProgress();
			// Progress is hidden here because AddDownloadedBirdRunnable, which would otherwise
			// hide it, is not queued on this path.
			if (fishXml != null)
				CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + fishXml));
			CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + Config.region + "/" + bird.colors));
            BirdGame.getInstance().postToUiThread(new DownloadFailedRunnable(this));
		}
	}
}
