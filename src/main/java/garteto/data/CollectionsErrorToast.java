/*
 * A Runnable that, when run, builds a toast through ToastUtil on the game's context and shows it
 * at once; BirdGame's instance must exist by then.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

/**
 * Shows the toast ToastUtil builds with argument 1 after the collections fail to parse.
 */
class CollectionsErrorToast implements Runnable
{
    final CollectionManager manager;
    
    CollectionsErrorToast(final CollectionManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        ToastUtil.createToast(BirdGame.getInstance().context, 1).show();
    }
}
