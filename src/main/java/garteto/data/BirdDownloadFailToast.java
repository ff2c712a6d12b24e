/*
 * BirdDownloadRunnable posts this to the UI thread after a non-JSON failure during download; it
 * shows ToastUtil's message for code 3.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class BirdDownloadFailToast implements Runnable {
    final BirdDownloadRunnable owner;

    BirdDownloadFailToast(BirdDownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.makeText(BirdGame.getInstance().activity, 3).show();
    }
}
