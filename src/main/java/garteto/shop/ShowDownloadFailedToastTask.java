/*
 * Posted by DownloadItemTask after a failed download and cache cleanup; it shows the ToastUtil
 * toast for code 3.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

class ShowDownloadFailedToastTask implements Runnable {
    final DownloadItemTask task;

    ShowDownloadFailedToastTask(final DownloadItemTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 3).show();
    }
}
