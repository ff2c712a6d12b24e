/*
 * Handles the setTheme reply when the theme's background is not cached yet. It downloads the file
 * unless the server marks the theme as embedded, then queues the apply step, hides progress and
 * closes the shop. A failure anywhere in that sequence posts ThemeErrorRunnable. A request error
 * only hides progress.
 */
package garteto.shop;

import android.os.Environment;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import java.io.File;

import garteto.api.ResponseCallback;
import garteto.download.CacheDownloader;
import garteto.util.Config;

import org.json.JSONObject;

class ThemeDownloadCallback implements ResponseCallback {
	final ShopDialog dialog;
	private final String themeFile;

	ThemeDownloadCallback(ShopDialog dialog, String themeFile) {
		this.dialog = dialog;
		this.themeFile = themeFile;
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
            // optInt defaults to 0, so a reply without from_embed counts as not embedded and
            // triggers the download.
            boolean fromEmbed = json.optInt("from_embed", 0) != 0;
            DebugLog.log("set theme from embed: " + fromEmbed);

            if (!fromEmbed) {
                // The remote name is Config.resourceUrl followed by themeFile, and the local name is
                // themeFile.
                CacheDownloader.getOrDownloadFile(Config.resourceUrl + themeFile, themeFile, null);
            }

            BirdGame.getInstance().queueTask(new ThemeDownloadApplyRunnable(this, fromEmbed));
            BirdGame.getInstance().activity.hideProgress();
			dialog.dismissSafely(dialog);
		} catch (Exception e) {
			e.printStackTrace();
			new File(Environment.getExternalStorageDirectory() + themeFile).delete();
			BirdGame.getInstance().activity.hideProgress();
            BirdGame.getInstance().postToUiThread(new ThemeErrorRunnable(this));
		}
	}

	@Override
	public void onError(String url, Exception e) {
		BirdGame.getInstance().activity.hideProgress();
	}
}
