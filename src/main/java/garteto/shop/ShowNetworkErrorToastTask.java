/*
 * Posted when setting up a new item pack throws; it shows the ToastUtil toast for code 0, as the
 * parse and item error tasks do.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

class ShowNetworkErrorToastTask implements Runnable {
    final ItemResponseHandler outer;
    
    ShowNetworkErrorToastTask(final ItemResponseHandler outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 0).show();
    }
}
