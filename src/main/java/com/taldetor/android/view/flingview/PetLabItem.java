/*
 * A row layout for one Parrot whose PNG is fetched by parrot id, and setPet must run before either
 * load method because it builds imageUrl. loadImage and loadAltImage do the same blocking download
 * and decode on the calling thread. They differ only in the updater posted to the activity's UI
 * thread: PetLabMainUpdater for the first, PetLabAltUpdater for the second. setImage shows a
 * bitmap in petlab_catcher_image and keeps it for getImage.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import garteto.util.Config;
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
import garteto.birdland.Parrot;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

public class PetLabItem extends RelativeLayout{

    private Bitmap image;

    private Parrot pet;

    private String imageUrl;
    
    private boolean loaded = false;

    public PetLabItem(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public Parrot getPet() {
        return pet;
    }
    
    public Bitmap getImage() {
        return image;
    }

    public void setPet(Parrot p) {
        pet = p;
        // For parrot id 12, the URL is Config.serverUrl followed by
        // assets/apps/fishgame/fishes/12.png, and the file is cached under the shop cache
        // directory.
        imageUrl = Config.serverUrl + "assets/apps/fishgame/fishes/"+p.parrotId+".png";
    }
    
    /**
     * An error in the download, open or decode is printed, and no updater is posted.
     */
    public void loadImage() {
        String shopDir = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/";

        File file;
        try {
            String localUrl = shopDir + ToastUtil.toFileName(imageUrl);
            file = CacheDownloader.getOrDownloadFile(imageUrl, localUrl, null);
            Bitmap bitmap;
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            
            BirdGame.getInstance().activity.runOnUiThread(new PetLabMainUpdater(this, bitmap)); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadAltImage() {
        String shopDir = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.shopcache/";

        File file;
        try {
            String localUrl = shopDir + ToastUtil.toFileName(imageUrl);
            file = CacheDownloader.getOrDownloadFile(imageUrl, localUrl, null);
            Bitmap bitmap;
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            
            BirdGame.getInstance().activity.runOnUiThread(new PetLabAltUpdater(this, bitmap)); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns a new mirrored bitmap of the same size, built with filtering; src itself is not
     * changed.
     */
    public Bitmap flipHorizontally(Bitmap src) {
        Matrix m = new Matrix();
        m.postScale(-1, 1);   //horizontal flip
        
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }
    

    /**
     * Call on the UI thread; getImage returns the bitmap stored here, or null before the first
     * call.
     */
    public void setImage(Bitmap bitmap) {
        ((ImageView) findViewById(R.id.petlab_catcher_image)).setImageBitmap(bitmap); 
        this.image = bitmap;
    }

}
