package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * Shows dialog 27 after the gift dialog was dismissed.
 */
class ShowGiftDialogTask implements Runnable {
    final GiftDialog2 dialog;  
    ShowGiftDialogTask(GiftDialog2 dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(27);
    }    
 }
