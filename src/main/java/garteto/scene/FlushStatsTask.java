/*
 * Runnable that GoalButtonListener posts on each tap.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import android.widget.Toast;
import garteto.data.ShopManager;
import garteto.util.ToastUtil;
import garteto.data.StatsTracker;

/**
 * The owner is stored but not read by run.
 */
class FlushStatsTask implements Runnable {
    final GoalButtonListener owner;

    FlushStatsTask(GoalButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Stats are flushed only once the shop catalog has loaded. Otherwise a toast is shown.
        if (!ShopManager.loaded) {
            ToastUtil.show(BirdGame.getInstance().activity, R.string.still_loading, Toast.LENGTH_SHORT);
        } else {
            StatsTracker.getInstance().flush();
        }
    }
}
