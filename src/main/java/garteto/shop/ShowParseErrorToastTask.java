/*
 * Posted by ItemResponseHandler when a gift's item or parrot JSON cannot be parsed; it shows the
 * ToastUtil toast for code 0.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

class ShowParseErrorToastTask implements Runnable {
    final ItemResponseHandler outer;
    
    ShowParseErrorToastTask(final ItemResponseHandler outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 0).show();
    }
}
