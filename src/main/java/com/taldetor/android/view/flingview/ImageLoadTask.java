/*
 * An AsyncTask that fetches a shop preview by URL into the shop cache and decodes it in the
 * background. On the UI thread, it then puts the image into the shop_item_preview view of the
 * FlingerItem held in item and updates that item's loaded, loading and cachedBitmap fields. item
 * must be set before execute, and the first parameter must be the URL.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

import garteto.util.ToastUtil;
import garteto.download.CacheDownloader;
import com.taldetor.android.game.fishadventure.R;

class ImageLoadTask extends AsyncTask{

    FlingerItem item;

    @Override
    protected Object doInBackground(Object... params) {

        // The varargs array must be a String[] at runtime, as it is when execute is called with
        // strings; otherwise the cast throws.
        String[] urls = (String[])params;
        return loadBitmap(urls);
    }

    @Override
    protected void onPostExecute(Object obj){
        showBitmap((Bitmap)obj);
    }
    
    @Override
    protected void onProgressUpdate(Object ... values){
        reportProgress((Integer[])values);
    }
    

    /**
     * Only url[0] is used. The result is null when the download, the file open or the decode
     * fails.
     */
    protected Bitmap loadBitmap(String... url) {

        Bitmap bitmap = null;
        String shopDir = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/";
        String localUrl = shopDir + ToastUtil.toFileName(url[0]);
        File file;
        try {
            file = CacheDownloader.getOrDownloadFile(url[0], localUrl, null);
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    
    protected void reportProgress(Integer ... params) {
    }

    protected void showBitmap(Bitmap bitmap) {
        
        // A null result leaves the view and the item's flags unchanged.
        if (bitmap!=null) {
            ((ImageView) item.findViewById(R.id.shop_item_preview)).setImageBitmap(bitmap); 
            
            item.loaded = true;
            item.cachedBitmap = new SoftReference<Bitmap>(bitmap);
            item.loading = false;
        }
    }
}
