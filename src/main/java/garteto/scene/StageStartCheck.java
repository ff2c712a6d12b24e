package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.ShopManager;
import garteto.util.ToastUtil;

class StageStartCheck implements Runnable {
    final ShowExitDialogListener stage;

    StageStartCheck(ShowExitDialogListener stage) {
        this.stage = stage;
    }

    @Override
    public void run() {
        // Only a loaded shop catalog dismisses loading and hides the bar. Otherwise a toast is
        // shown.
        if (!ShopManager.loaded) {
            ToastUtil.show(BirdGame.getInstance().activity, 2131100170, 0);
        } else {
            BirdGame.getInstance().activity.dismissLoading();
            this.stage.screen.hideBarRunnable.run();
        }
    }
}
