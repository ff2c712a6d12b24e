package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.GamePrefs;
import garteto.shop.FriendsDialog;
import garteto.shop.SignInDialog;

class ShowLoadingDialogTask implements Runnable {
    final LoadingDialogGate gate;

    ShowLoadingDialogTask(LoadingDialogGate gate) {
        this.gate = gate;
    }

    @Override
    public void run() {
        // A player with a name sees the gift dialog. Otherwise the sign-in dialog is shown, with a
        // fresh listener set each time.
        if (GamePrefs.getInstance().hasName()) {
            if (this.gate.dialog == null) {
                this.gate.dialog = new FriendsDialog(BirdGame.getInstance().activity, 2131165190);
            }
            this.gate.dialog.refresh();
            this.gate.dialog.show();
        } else {
            if (this.gate.progressDialog == null) {
                this.gate.progressDialog = new SignInDialog(BirdGame.getInstance().activity, 2131165191);
            }
            this.gate.progressDialog.setListener(new LoadingDialogListener(this));
            this.gate.progressDialog.show();
        }
        // The flag clears right after showing, not when the dialog closes, so another tap can post
        // again.
        this.gate.shown = false;
    }
}
