/*
 * Opens either the friends dialog or the sign-in dialog, depending on whether GamePrefs has a
 * player name. Each dialog is created lazily on first use and cached on the FriendsDialogGate, so
 * later runs reuse the same instance.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import garteto.data.GamePrefs;
import garteto.shop.FriendsDialog;
import garteto.shop.SignInDialog;

class ShowFriendsDialogTask implements Runnable {
    final FriendsDialogGate gate;

    ShowFriendsDialogTask(FriendsDialogGate gate) {
        this.gate = gate;
    }

    @Override
    public void run() {
        // A player with a name sees the friends dialog. Otherwise the sign-in dialog is shown, with a
        // fresh listener set each time.
        if (GamePrefs.getInstance().hasName()) {
            if (this.gate.friendsDialog == null) {
                this.gate.friendsDialog = new FriendsDialog(BirdGame.getInstance().activity, R.style.DialogTheme);
            }
            // refresh runs before every show, so a reused dialog is updated instead of showing
            // what it held when it was first built.
            this.gate.friendsDialog.refresh();
            this.gate.friendsDialog.show();
        } else {
            if (this.gate.signInDialog == null) {
                this.gate.signInDialog = new SignInDialog(BirdGame.getInstance().activity, R.style.SignInDialogTheme);
            }
            // A new FriendsSignInListener wrapping this task replaces any listener set by an
            // earlier run.
            this.gate.signInDialog.setListener(new FriendsSignInListener(this));
            this.gate.signInDialog.show();
        }
        // The flag clears right after showing, not when the dialog closes, so another tap can post
        // again.
        this.gate.shown = false;
    }
}
