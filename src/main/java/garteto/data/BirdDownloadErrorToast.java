/*
 * BirdDownloadRunnable posts this to the UI thread when the bird's resources JSON cannot be read;
 * it shows ToastUtil's message for code 0.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class BirdDownloadErrorToast implements Runnable {
    final BirdDownloadRunnable owner;

    BirdDownloadErrorToast(BirdDownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.makeText(BirdGame.getInstance().activity, 0).show();
    }
}
