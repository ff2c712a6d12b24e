/*
 * Background task that downloads an ad icon bitmap and the animated play button pack into the
 * external ad cache. Back on the UI thread, it queues a ThumbnailDisplayer on the game if the
 * bitmap arrived. The first execute parameter is the icon URL. The bitmap only decides whether the
 * display step runs; its pixels are not passed on.
 */
package garteto.data;

import android.graphics.Bitmap;
import garteto.util.Config;
import android.os.AsyncTask;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.download.CacheDownloader;
import garteto.util.ToastUtil;

class ThumbnailLoader extends AsyncTask
{
    String url;
    final AdIconManager owner;
    
    ThumbnailLoader(final AdIconManager owner) {
        this.owner = owner;
    }
    
    @Override
    protected Object doInBackground(final Object... params) {
        return this.loadThumbnail((String[])params);
    }
    
    protected Bitmap loadThumbnail(final String... urls) {
        this.url = urls[0];
        final Bitmap bitmap = CacheDownloader.loadBitmap(this.url, "/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/");
        // A failed pack download is printed and swallowed, so the bitmap is still returned and the
        // display step can still run.
        try {
            final String packPath = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/" + ToastUtil.cacheFileName(Config.serverUrl + "assets/apps/game/images/ad_icon/" + GameSession.getInstance().userData.gameConfig.animatedPlayButtonPack);
            CacheDownloader.getOrDownloadFile(Config.serverUrl + "assets/apps/game/images/ad_icon/" + GameSession.getInstance().userData.gameConfig.animatedPlayButtonPack, packPath, null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.onThumbnailLoaded((Bitmap)o);
    }
    
    protected void onThumbnailLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            BirdGame.getInstance().queueTask(new ThumbnailDisplayer(this));
        }
    }
}
