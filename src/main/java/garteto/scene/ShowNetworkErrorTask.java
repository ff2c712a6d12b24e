package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.AndroidUtils;

/**
 * Shows a toast built from a string resource, using the application context.
 */
class ShowNetworkErrorTask implements Runnable {
    final AreaThreeSwitchFishListener listener;
    
    ShowNetworkErrorTask(final AreaThreeSwitchFishListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        AndroidUtils.showToast(BirdGame.getInstance().activity.getApplicationContext(), 2131100199, 0);
    }
}
