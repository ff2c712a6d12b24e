/*
 * UI-thread Runnable posted by CageSellResponseListener on failure. It only shows a ToastUtil
 * toast; parent is never read.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class CageSellErrorTask implements Runnable
{
    final CageSellResponseListener parent;
    
    CageSellErrorTask(final CageSellResponseListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 0).show();
    }
}
