/*
 * ItemResponseListener posts this when building or downloading an item's pack resources fails; it
 * shows ToastUtil's message for code 0.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ItemLoadErrorToast implements Runnable {
    final ItemResponseListener owner;

    ItemLoadErrorToast(ItemResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.makeText(BirdGame.getInstance().activity, 0).show();
    }
}
