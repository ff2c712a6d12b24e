/*
 * Run by ItemResponseHandler on the UI thread after each gift answer; it shows the activity's
 * dialog with id 26.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

class ShowItemDialogTask implements Runnable {
    final ItemResponseHandler outer;      
    ShowItemDialogTask(ItemResponseHandler outer) {
        this.outer = outer;
    }      
    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(26);
    }   
 }
