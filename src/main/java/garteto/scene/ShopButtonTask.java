/*
 * Runs on the UI thread after a shop button click and branches on ShopManager.loaded. It either
 * shows the still-loading toast or dismisses loading and runs the screen's hideBarRunnable, which
 * it reaches through the listener.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import android.widget.Toast;
import garteto.data.ShopManager;
import garteto.util.ToastUtil;

class ShopButtonTask implements Runnable {
    final ShopButtonListener listener;

    ShopButtonTask(ShopButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only a loaded shop catalog dismisses loading and hides the bar. Otherwise a toast is
        // shown.
        if (!ShopManager.loaded) {
            ToastUtil.show(BirdGame.getInstance().activity, R.string.still_loading, Toast.LENGTH_SHORT);
        } else {
            BirdGame.getInstance().activity.dismissLoading();
            // Runs inline, because this task is already executing on the UI thread where it was
            // posted.
            this.listener.screen.hideBarRunnable.run();
        }
    }
}
