/*
 * Runnable that PurchaseCheck posts to the UI thread when shop data is not loaded; it shows a
 * toast on the game activity.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ShowNoNetworkToast implements Runnable {
    final PurchaseCheck check;

    ShowNoNetworkToast(PurchaseCheck check) {
        this.check = check;
    }

    @Override
    public void run() {
        ToastUtil.show(BirdGame.getInstance().activity, 2131100170, 0);
    }
}
