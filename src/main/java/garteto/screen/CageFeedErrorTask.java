/*
 * UI-thread Runnable posted by CageFeedResponseListener when its request fails. It shows a
 * ToastUtil toast, and its parent field is kept but never read.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class CageFeedErrorTask implements Runnable
{
    final CageFeedResponseListener parent;
    
    CageFeedErrorTask(final CageFeedResponseListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 0).show();
    }
}
