/*
 * Downloads a cage's images and XML files from a server into a cache folder on external storage,
 * and skips any file that already exists there. loadCageResources asks FishApi for a resource
 * list, stores the base URL and several folder paths in Config, and fetches each listed file
 * through getOrDownloadFile, which calls downloadFile only when the local file is missing. Each
 * local path is built by cachePath, which throws if the path resolves outside the cache folder.
 * downloadResource depends on the Config.resourceUrl that loadCageResources stores. Other helpers
 * delete cached files and decode cached bitmaps.
 */
package garteto.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.taldetor.android.DebugLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.util.Config;
import garteto.util.NameData;
import garteto.util.ToastUtil;
import garteto.io.StreamReader;
import garteto.birdland.Cage;
import garteto.birdland.Parrot;
import garteto.birdland.ThemeEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheDownloader implements NameData
{
    /**
     * The path is relative to the external storage root and starts and ends with '/', so a
     * resource path can be appended to it without adding a separator.
     */
    private static final String CACHE_DIR = "/Android/data/com.taldetor.android.game.fishadventure/.cache/";

    /**
     * Returns CACHE_DIR plus relative, still relative to the storage root, once both are made
     * canonical and the target is found inside the cache folder; "../x" or an empty relative
     * throws IOException. relative is an Object so that values from JSONArray.get can be passed in
     * directly and joined through their toString.
     */
    private static String cachePath(final Object relative) throws IOException {
        final String path = CACHE_DIR + relative;
        final File base = new File(Environment.getExternalStorageDirectory() + CACHE_DIR).getCanonicalFile();
        final File target = new File(Environment.getExternalStorageDirectory() + path).getCanonicalFile();
        // The appended separator stops a sibling folder such as ".cache2/a" from passing the
        // prefix test, and it also rejects the cache folder itself.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid resource path: " + relative);
        }
        return path;
    }
    /**
     * loadCageResources runs on the new thread, so the callback is invoked from that thread and
     * not from the caller's thread.
     */
    public static void startLoadingCage(final Cage cage, final ResponseCallback callback, final ProgressListener listener)
    {
        new LoadCageTask(cage, listener, callback).start();
    }
 
    /**
     * Config.screenSize[0] must be 320 or 480, since only those widths fetch the JSON. cage.resourcesLoaded
     * is set only after every download has succeeded; any earlier exception leaves it unchanged.
     */
    public static void loadCageResources(final Cage cage, final ProgressListener listener) throws IOException, JSONException
    {
        DebugLog.log("loadCageResources, Global.SIZE[0]: " + Config.screenSize[0]);
        if (listener != null) {
            listener.onProgress("Loading tank info...");
        }
        JSONObject json = null;
        // A width of 320 selects the "low" resource set and 480 selects "medium"; any other width
        // leaves json null.
        if (Config.screenSize[0] == 320) {
            json = FishApi.fetchResources("low", cage.userId, cage.userCageId, Config.animQualityName);
        }
        else if (Config.screenSize[0] == 480) {
            json = FishApi.fetchResources("medium", cage.userId, cage.userCageId, Config.animQualityName);
        }
        final String url = json.getString("url");
        // The base URL is kept in Config.resourceUrl, and downloadResource prefixes paths with it.
        Config.resourceUrl = url;
        if (listener != null) {
            listener.onProgress("Loading fishes...");
        }
        // Each entry in "fishes" is read as an object holding an "images" array of paths relative
        // to the base URL.
        final JSONArray fishes = json.getJSONArray("fishes");
        if (fishes.length() > 0) {
            final JSONArray images = ((JSONObject) fishes.get(0)).getJSONArray("images");
            if (images.length() > 0) {
                // Config.fishesDir comes from the first image of the first fish with its last two
                // segments removed: "fish/red/a.png" gives "fish/red", which gives "fish".
                final String path = images.getString(0).substring(0, images.getString(0).lastIndexOf('/'));
                Config.fishesDir = path.substring(0, path.lastIndexOf('/'));
            }
        }
        for (int i = 0; i < fishes.length(); ++i) {
            final JSONArray fishImages = ((JSONObject) fishes.get(i)).getJSONArray("images");
            for (int j = 0; j < fishImages.length(); ++j) {
                final String imagePath = fishImages.getString(j);
                final String folder = imagePath.substring(0, imagePath.lastIndexOf("/"));
                // The fish type is the name of the image's parent folder, so "fish/red/a.png"
                // gives "red".
                final String fishType = folder.substring(folder.lastIndexOf("/") + 1, folder.length());
                final ArrayList<Parrot> list = cage.getParrotsByType(fishType);
                // Images are downloaded only when the cage has parrots of that type and the first
                // one is not fromEmbed. Types that are absent from the cage are skipped.
                if (list.size() != 0 && !list.get(0).fromEmbed) {
                    // The remote URL is the base URL plus the raw path. The local copy is stored
                    // under the same path inside the cache folder.
                    getOrDownloadFile(url + fishImages.get(j), cachePath(imagePath), null);
                }
            }
        }
        if (listener != null) {
            listener.onProgress("Loading items...");
        }
        final JSONArray items = json.getJSONArray("items");
        // Each item is stored in cage.lookup under its name, and a second item with the same name
        // replaces the first. A missing or null "embed" makes enabled false. Any "embed" value
        // other than 1 also makes it false.
        for (int k = 0; k < items.length(); ++k) {
            final JSONObject itemJson = items.getJSONObject(k);
            final ThemeEntry e = new ThemeEntry();
            if (itemJson.isNull("embed")) {
                e.enabled = false;
            }
            else {
                e.enabled = (itemJson.getInt("embed") == 1);
            }
            e.key = itemJson.getString("name");
            final JSONArray itemImages = itemJson.getJSONArray("images");
            // The entry's value is the folder of the item's first image; "items/rock/a.png" gives
            // "items/rock". An empty images array throws JSONException here.
            e.value = itemImages.getString(0).substring(0, itemImages.getString(0).lastIndexOf("/"));
            cage.lookup.put(e.key, e);
            // Images are downloaded only when enabled is false.
            if (!e.enabled) {
                for (int l = 0; l < itemImages.length(); ++l) {
                    getOrDownloadFile(url + itemImages.get(l), cachePath(itemImages.get(l)), null);
                }
            }
        }
        final JSONArray fishesXmls = json.getJSONArray("fishes_xmls");
        if (fishesXmls.length() > 0) {
            // Only the folder of the first fish XML is recorded, but every listed XML file is
            // downloaded.
            Config.fishesXmlPath = fishesXmls.getString(0).substring(0, fishesXmls.getString(0).lastIndexOf('/'));
        }
        for (int j = 0; j < fishesXmls.length(); ++j) {
            getOrDownloadFile(url + fishesXmls.get(j), cachePath(fishesXmls.get(j)), null);
        }
        // "items_xmls" is optional. If it is absent, Config.itemsXmlPath keeps its previous value,
        // and that value is still downloaded below when it is non-null.
        try {
            Config.itemsXmlPath = json.getString("items_xmls");
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (Config.itemsXmlPath != null) {
            getOrDownloadFile(url + Config.itemsXmlPath, cachePath(Config.itemsXmlPath), null);
        }
        if (listener != null) {
            listener.onProgress("Loading theme...");
        }
        // The background file is fetched only for a cage that is not fromEmbed.
        if (!cage.fromEmbed) {
            getOrDownloadFile(url + json.getString("back"), cachePath(json.getString("back")), null);
        }
        // backgroundPath is set even when the background comes embedded and is not downloaded.
        cage.backgroundPath = json.getString("back");
        cage.resourcesLoaded = true;
    }
 
    /**
     * Fetches one fish's XML and images using the "url" in json, not Config.resourceUrl. Files
     * that are already cached are kept. The first failure stops the method, and files already
     * fetched stay on disk.
     */
    public static void downloadFishResources(final JSONObject json) throws IOException, JSONException
    {
        final String url = json.getString("url");
        final String fishXml = json.getString("fish_xml");
        getOrDownloadFile(url + fishXml, cachePath(fishXml), null);
        final JSONArray images = json.getJSONObject("fish").getJSONArray("images");
        for (int i = 0; i < images.length(); ++i) {
            getOrDownloadFile(url + images.get(i), cachePath(images.get(i)), null);
        }
    }
 
    /**
     * With a null fishJson nothing runs and downloadCallback is never called.
     */
    public static void downloadFishAsync(final JSONObject fishJson, final Parrot parrot, final DownloadCallback downloadCallback) {
        if (fishJson != null) {
            // FishXmlDownloadTask runs on a new thread and reports to downloadCallback from there.
            new Thread(new FishXmlDownloadTask(fishJson, parrot, downloadCallback)).start();
        }
    }
 
    /**
     * Works like downloadFishResources but only for an item's images, with no XML file.
     */
    public static void downloadItemResources(final JSONObject json) throws IOException, JSONException {
        final String url = json.getString("url");
        final JSONArray images = json.getJSONObject("item").getJSONArray("images");
        for (int i = 0; i < images.length(); ++i) {
            getOrDownloadFile(url + images.get(i), cachePath(images.get(i)), null);
        }
    }
 
    /**
     * Depends on Config.resourceUrl having been set by loadCageResources.
     */
    public static void downloadResource(final String path) throws IOException {
        getOrDownloadFile(Config.resourceUrl + path, cachePath(path), null);
    }
 
    /**
     * Only the file's existence decides a cache hit, with no check of its size or age. On a hit
     * the existing File is returned and url is not used. On a miss the listener is told the file
     * name after the last '/', and the download is made.
     */
    public static File getOrDownloadFile(final String url, final String localPath, final ProgressListener progressListener) throws IOException {
        final File file = new File(Environment.getExternalStorageDirectory() + localPath);
        if (!file.exists()) {
            final String fileName = localPath.substring(localPath.lastIndexOf("/") + 1, localPath.length());
            if (progressListener != null) {
                progressListener.onProgress("Downloading " + fileName + " file...");
            }
            return downloadFile(url, localPath);
        }
        return file;
    }
 
    /**
     * Always contacts the server and writes the stream through StreamReader.saveStream. Caching is
     * turned off on the connection, and the no-cache headers ask any proxy for a fresh copy. The
     * "?t=" random suffix appears only in the log message, not in the requested URL.
     */
    public static File downloadFile(final String url, final String localPath) throws IOException {
        DebugLog.log("NetUtils.downloadImage()-", new Object[] { url + "?t=" + Math.random(), " dirRelativeToRoot:", localPath });
        final long currentTimeMillis = System.currentTimeMillis();
        final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
        httpURLConnection.setDefaultUseCaches(false);
        httpURLConnection.setAllowUserInteraction(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setRequestProperty("Pragma", "no-cache");
        httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
        httpURLConnection.setRequestProperty("Expires", "-1");
        // HttpURLConnection.getInputStream throws IOException for an error status, and then
        // nothing is saved.
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
        final String fileName = localPath.substring(localPath.lastIndexOf("/") + 1, localPath.length());
        // localPath is split at its last '/' into folder and file name: "/x/y/a.png" gives "/x/y" and
        // "a.png".
        final File savedFile = StreamReader.saveStream(localPath.substring(0, localPath.lastIndexOf("/")), fileName, bufferedInputStream);
        DebugLog.log("~NetUtils.downloadImage()-", new Object[] { url, " downloadTime:", Long.valueOf(System.currentTimeMillis() - currentTimeMillis) });
        return savedFile;
    }
 
    /**
     * Children are deleted depth-first before their directory, because File.delete fails on a
     * directory that is not empty. The return value reports only the delete of the top-level file.
     */
    public static boolean deleteRecursively(final File file) {
        if (file.isDirectory()) {
            final String[] list = file.list();
            for (int i = 0; i < list.length; ++i) {
                deleteRecursively(new File(file, list[i]));
            }
        }
        return file.delete();
    }
 
    /**
     * Returns true when StreamReader.delete returns without throwing. Any exception is printed and
     * gives false.
     */
    public static boolean deleteCacheFile(final String path) {
        boolean deleted = false;
        try {
            StreamReader.delete(path, false);
            deleted = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return deleted;
    }
 
    /**
     * The extension taken from the URL is appended to localPath before the cache lookup. Any failure,
     * download or decode, returns null.
     */
    public static Bitmap loadBitmap(final String url, final String localPath) {
        Bitmap bitmap = null;
        try {
            final FileInputStream in = new FileInputStream(getOrDownloadFile(url, localPath + ToastUtil.getExtension(url), null));
            // BitmapFactory.decodeStream returns null for data it cannot decode, so a null result
            // can also mean that the cached file is not an image.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
}
