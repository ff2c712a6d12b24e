/*
 * A row layout tied to one Elixir whose image is fetched from the server by the elixir's id.
 * setElixir must run before loadImage, because it builds imageUrl. loadImage downloads or reuses
 * the cached file, decodes it on the caller's thread, and posts an ElixirImageUpdater holding this
 * view and the bitmap to the activity's UI thread. getImage returns the bitmap last stored by
 * setImage, or null before that.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import garteto.util.Config;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;

import garteto.util.ToastUtil;
import garteto.download.CacheDownloader;
import garteto.birdland.Elixir;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

public class ElixirItem extends RelativeLayout {

    private Bitmap image;

    private Elixir elixir;

    private String imageUrl;

    private boolean loaded = false;

    private Context context;

    public ElixirItem(Context context) {
        super(context);
        this.context = context;
    }
    
    public ElixirItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ElixirItem(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public Elixir getElixir() {
        return elixir;
    }
    
    public Bitmap getImage() {
        return image;
    }
    
    public void setElixir(Elixir elixir) {
        this.elixir = elixir;
        // For elixir id 5, the URL is Config.serverUrl followed by
        // assets/apps/fishgame/resources/elixir/5.png.
        this.imageUrl = Config.serverUrl + "assets/apps/fishgame/resources/elixir/"+elixir.id+".png";
    }
    
    /**
     * The download and decode block the calling thread; an error at any step is printed, and no
     * updater is posted.
     */
    public void loadImage() {
        String cacheDir = "/Android/data/com.taldetor.android.game.fishadventure/.cache/";

        File file;
        try {
            String localUrl = cacheDir + ToastUtil.toFileName(imageUrl);
            file = CacheDownloader.getOrDownloadFile(imageUrl, localUrl, null);
            Bitmap bitmap;
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            
            BirdGame.getInstance().activity.runOnUiThread(new ElixirImageUpdater(this, bitmap)); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run on the UI thread; the bitmap is kept so that getImage returns the image last shown.
     */
    public void setImage(Bitmap bitmap) {
        ((ImageView) findViewById(R.id.elixir_item_image)).setImageBitmap(bitmap); 
        this.image = bitmap;
    }
}
