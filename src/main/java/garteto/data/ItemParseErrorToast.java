/*
 * ItemResponseListener posts this when the item JSON itself cannot be parsed; it shows ToastUtil's
 * message for code 0.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ItemParseErrorToast implements Runnable {
    final ItemResponseListener owner;

    ItemParseErrorToast(ItemResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.makeText(BirdGame.getInstance().activity, 0).show();
    }
}
