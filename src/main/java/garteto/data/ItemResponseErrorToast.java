/*
 * ItemResponseListener.onError posts this to the UI thread when the claim request fails; it shows
 * ToastUtil's message for code 0.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ItemResponseErrorToast implements Runnable {
    final ItemResponseListener owner;

    ItemResponseErrorToast(ItemResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.makeText(BirdGame.getInstance().activity, 0).show();
    }
}
