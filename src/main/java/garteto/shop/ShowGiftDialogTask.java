/*
 * When run, asks the game activity to show the dialog with id 27 through showDialog.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

class ShowGiftDialogTask implements Runnable {
    final GiftListDialog dialog;  
    ShowGiftDialogTask(GiftListDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(27);
    }    
 }
