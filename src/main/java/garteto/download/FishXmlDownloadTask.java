/*
 * Runnable used by CacheDownloader.downloadFishAsync to download one fish's XML and images. If the
 * download fails with an exception other than JSONException, it deletes the fish's cached folder
 * so that a later attempt downloads it again. At the end of run it calls the callback on the
 * worker thread, passing the result and the same Parrot.
 */
package garteto.download;

import android.os.Environment;

import java.io.File;

import garteto.util.Config;
import garteto.birdland.Parrot;

import org.json.JSONException;
import org.json.JSONObject;

class FishXmlDownloadTask implements Runnable
{
    private final JSONObject fishInfo;
    private final Parrot item;
    private final DownloadCallback callback;
    
    FishXmlDownloadTask(final JSONObject fishInfo, final Parrot item, final DownloadCallback callback) {
        this.fishInfo = fishInfo;
        this.item = item;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        // downloaded becomes true only when the downloads and the "fish_xml" read all succeed.
        boolean downloaded = false;
        String fishXmlFileName = null;
        try {
            CacheDownloader.downloadFishResources(this.fishInfo);
            fishXmlFileName = this.fishInfo.getString("fish_xml");
            downloaded = true;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (fishXmlFileName != null) {
                CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + fishXmlFileName));
            }
            // The deleted folder is the cache folder plus Config.fishesDir, '/' and item.colors; a
            // fishesDir of "fish" and colors of "red" give ".cache/fish/red".
            CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + Config.fishesDir + "/" + this.item.colors));
        }
        this.callback.onResult(downloaded, this.item);
    }
}
