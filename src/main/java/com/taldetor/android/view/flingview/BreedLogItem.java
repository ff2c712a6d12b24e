/*
 * A list row that holds one pedigree record and fills its image views, either with a fixed
 * placeholder drawable or with a PNG fetched through the shop cache directory. loadShopImage does
 * the download and decode on the calling thread. It then posts a BreedImageUpdater, carrying this
 * view, the flip flag, the bitmap and the target view id, to the activity's UI thread, so the
 * blocking work can run off the UI thread while view changes stay on it.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;

import garteto.util.ToastUtil;
import garteto.download.CacheDownloader;
import garteto.birdland.ParrotPedigree;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

public class BreedLogItem extends RelativeLayout{

    private ParrotPedigree breed;

    public BreedLogItem(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public void setBreed(ParrotPedigree breedObject) {
        breed = breedObject;
    }

    /**
     * Puts the preset default drawable into the breedlog_item_empty view, so it must be called on
     * the UI thread.
     */
    public void setPlaceholder() {
        ImageView petImage = (ImageView) findViewById(R.id.breedlog_item_empty);
        petImage.setImageResource(R.drawable.preset_default); 
    }

    /**
     * Builds the remote name as location + url + ".png"; for example, location "a/" and url "7"
     * give "a/7.png". That name is mapped to a local file name under shopDir, and the file is
     * fetched or reused. A failure in download, open or decode is printed and nothing is posted,
     * so the view keeps whatever image it had.
     */
    public void loadShopImage(String url,int viewId,String location,boolean flip) {
        String shopDir = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/";
        url=location+url+".png";
        File file;
        try {
            String localUrl = shopDir + ToastUtil.toFileName(url);
            file = CacheDownloader.getOrDownloadFile(url, localUrl, null);
            Bitmap bitmap;
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            }

            BirdGame.getInstance().activity.runOnUiThread(new BreedImageUpdater(this, flip, bitmap,viewId)); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors left to right by scaling x by -1 and leaving y alone; createBitmap applies the
     * matrix with filtering and returns a new bitmap the same size as src.
     */
    public Bitmap flipHorizontally(Bitmap src) {
        Matrix m = new Matrix();
        m.postScale(-1, 1);   //horizontal flip
        
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }
    

    /**
     * viewId must be the id of an ImageView inside this layout. As with any view change, call this on
     * the UI thread.
     */
    public void setImageInto(Bitmap bitmap,int viewId) {
        ((ImageView) findViewById(viewId)).setImageBitmap(bitmap); 
    }
}
