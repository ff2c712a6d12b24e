/*
 * Runnable that CageBuyResponseListener posts to the UI thread on a failed request; it only shows
 * a ToastUtil toast, and never reads its parent field.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class CageBuyErrorTask implements Runnable
{
    final CageBuyResponseListener parent;
    
    CageBuyErrorTask(final CageBuyResponseListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 0).show();
    }
}
