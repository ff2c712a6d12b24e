package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.ShopManager;
import garteto.util.ToastUtil;
import garteto.data.StatsTracker;

class ShowGameCheck implements Runnable {
    final ShowCheckDialog owner;

    ShowGameCheck(ShowCheckDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Stats are flushed only once the shop catalog has loaded. Otherwise a toast is shown.
        if (!ShopManager.loaded) {
            ToastUtil.show(BirdGame.getInstance().activity, 2131100170, 0);
        } else {
            StatsTracker.getInstance().flush();
        }
    }
}
