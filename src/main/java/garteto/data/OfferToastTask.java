package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

/**
 * Shows the toast ToastUtil builds with argument 1 after offers fail to parse.
 */
class OfferToastTask implements Runnable
{
    final AdManager manager;
    
    OfferToastTask(final AdManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        ToastUtil.createToast(BirdGame.getInstance().context, 1).show();
    }
}
