/*
 * Runnable that, when run, shows the start_new_item_game string resource as a toast through
 * ToastUtil on the activity held by the BirdGame singleton.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.util.ToastUtil;

class ItemStartToast implements Runnable
{
    final CollectionClaimHandler handler;
    
    ItemStartToast(final CollectionClaimHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(BirdGame.getInstance().activity, R.string.start_new_item_game, 1, true);
    }
}
