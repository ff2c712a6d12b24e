/*
 * Shows the toast that ToastUtil builds for code 3 on the game activity. FriendCageRefreshCallback
 * posts this task to the UI thread after a failed load.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class DownloadErrorToastTask implements Runnable
{
    final GameScreen cageScreen;
    
    DownloadErrorToastTask(final GameScreen cageScreen) {
        super();
        this.cageScreen = cageScreen;
    }
    
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 3).show();
    }
}
