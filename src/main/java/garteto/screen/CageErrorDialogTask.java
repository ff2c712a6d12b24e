/*
 * Runnable that shows BirdGame's error dialog with first argument 3 and a message ToastUtil
 * derives from the stored exception. The cageScreen field is stored, but run never reads it.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class CageErrorDialogTask implements Runnable
{
    private final Exception error;
    final GameScreen cageScreen;
    
    CageErrorDialogTask(final GameScreen cageScreen, final Exception error) {
        super();
        this.cageScreen = cageScreen;
        this.error = error;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(this.error));
    }
}
