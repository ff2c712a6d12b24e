/*
 * ItemRepository.updateItems runs this on the UI thread when syncing owned items fails; it shows
 * ToastUtil's message for code 1 using the game's context.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ItemSyncErrorToast implements Runnable {
    final ItemRepository owner;

    ItemSyncErrorToast(ItemRepository owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.makeText(BirdGame.getInstance().context, 1).show();
    }
}
