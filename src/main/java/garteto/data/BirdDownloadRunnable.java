/*
 * Runs on its own thread, which ItemResponseListener starts, and fetches a parrot's resources as
 * described by the server JSON before the parrot is added. On success it queues BirdAddedRunnable
 * on the game thread and refreshes the view. A JSON error shows an error toast. Any other failure
 * first deletes this parrot's cached files and then shows a failure toast; both toasts are posted
 * to the UI thread.
 */
package garteto.data;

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

class BirdDownloadRunnable implements Runnable {
    private final GameScreen birdCatalog;
    private final Parrot bird;
    private final JSONObject json;
    final ItemResponseListener owner;

    BirdDownloadRunnable(ItemResponseListener owner, JSONObject json, Parrot bird, GameScreen birdCatalog) {
        this.owner = owner;
        this.json = json;
        this.bird = bird;
        this.birdCatalog = birdCatalog;
    }

    @Override
    public void run() {
        DebugLog.log("downloading...");
        // This stays null until downloadFishResources has returned, so the cleanup below can tell
        // whether the fish_xml name was reached.
        String fishZipFileName = null;
        try {
            CacheDownloader.downloadFishResources(this.json.getJSONObject("resources"));

            fishZipFileName = this.json.getJSONObject("resources").getString("fish_xml");
            DebugLog.log("adding bird");
            BirdGame.getInstance().queueTask(new BirdAddedRunnable(this, this.birdCatalog, this.bird));
            BirdGame.getInstance().activity.refreshView();
        } catch (JSONException e) {
            e.printStackTrace();
            BirdGame.getInstance().postToUiThread(new BirdDownloadErrorToast(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Remove partially downloaded files from the cache
            if (fishZipFileName != null) {
                CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + fishZipFileName));
            }
            // This directory, built from the region and the parrot's colors, is removed on every
            // non-JSON failure, including one inside the download itself.
            CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + Config.region + "/" + this.bird.colors));
            BirdGame.getInstance().postToUiThread(new BirdDownloadFailToast(this));
        }
    }
}
