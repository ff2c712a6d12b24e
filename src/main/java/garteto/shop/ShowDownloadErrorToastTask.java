/*
 * Posted by DownloadItemTask when the server response lacks the expected JSON; it shows the
 * ToastUtil toast for code 0.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

class ShowDownloadErrorToastTask implements Runnable {
    final DownloadItemTask task;
    
    ShowDownloadErrorToastTask(final DownloadItemTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 0).show();
    }
}
