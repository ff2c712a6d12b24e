/*
 * Runs on its own thread, started by ItemResponseHandler for a gift parrot that is neither in the
 * screen's textureCache nor fromEmbed. It downloads the resources given under "resources" in the
 * server response, then queues AddFishTask and refreshes the view. A JSON error shows one toast;
 * any other failure deletes the bird's cache folders and shows another.
 */
package garteto.shop;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.Parrot;
import garteto.download.CacheDownloader;
import garteto.util.Config;
import garteto.screen.GameScreen;

class DownloadItemTask implements Runnable {
    final ItemResponseHandler outer;
    private final Parrot bird;
    private final GameScreen screen;
    private final JSONObject response;

    DownloadItemTask(final ItemResponseHandler outer, final JSONObject response, final Parrot bird, final GameScreen screen) {
        this.outer = outer;
        this.response = response;
        this.bird = bird;
        this.screen = screen;
    }

    @Override
    public void run() {
        DebugLog.log("downloading...");

        // Declared outside the try so the catch can use it. It stays null if the download throws
        // before the name is read, and then only the region folder is deleted.
        String fishXmlName = null;
        try {
            CacheDownloader.downloadFishResources(this.response.getJSONObject("resources"));
            fishXmlName = this.response.getJSONObject("resources").getString("fish_xml");

            DebugLog.log("adding bird");
            BirdGame.getInstance().queueTask(new AddFishTask(this, this.screen, this.bird));
            BirdGame.getInstance().activity.refreshView();
        } catch (JSONException e) {
            e.printStackTrace();
            BirdGame.getInstance().postToUiThread(new ShowDownloadErrorToastTask(this));
        } catch (Exception illegal) {
            // On failure, delete the partially downloaded cache files of this bird
            illegal.printStackTrace();
            if (fishXmlName != null) {
                File fishXmlFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + fishXmlName);
                CacheDownloader.deleteRecursively(fishXmlFile);
            }
            // The bird's region folder sits at cache/region/colors, built from Config.region and
            // the bird's colors field.
            File regionCacheBirdToDelete = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + Config.region + "/" + this.bird.colors);
            CacheDownloader.deleteRecursively(regionCacheBirdToDelete);
            BirdGame.getInstance().postToUiThread(new ShowDownloadFailedToastTask(this));
        }
    }
}
