/*
 * Posted by ItemResponseHandler.onError when the gift request fails; it shows the ToastUtil toast
 * for code 0.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.util.ToastUtil;

class ShowItemErrorToastTask implements Runnable {
    final ItemResponseHandler outer;     
    ShowItemErrorToastTask(ItemResponseHandler outer) {
        this.outer = outer;
    }       
    @Override
    public void run() {
        ToastUtil.makeToast(BirdGame.getInstance().activity, 0).show();
   }   
 }
