/*
 * Sign-in callback held by ShowFriendsDialogTask. On success it records in GamePrefs that a name
 * exists, detaches and drops the sign-in dialog kept on the task's gate, and then refreshes and
 * shows the friends dialog. It creates the friends dialog first if the gate has none. A failure
 * changes nothing.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import garteto.data.GamePrefs;
import garteto.shop.FriendsDialog;
import garteto.shop.SignInListener;

class FriendsSignInListener implements SignInListener {
    final ShowFriendsDialogTask task;

    FriendsSignInListener(ShowFriendsDialogTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String name) {
        GamePrefs.getInstance().setHasName(true);
        // After sign-in, the sign-in dialog is dropped so the next use creates a new one. The friends
        // dialog is then shown as on the named path.
        this.task.gate.signInDialog.setListener(null);
        this.task.gate.signInDialog = null;
        if (this.task.gate.friendsDialog == null) {
            this.task.gate.friendsDialog = new FriendsDialog(BirdGame.getInstance().activity, R.style.DialogTheme);
        }
        // The dialog is refreshed before show on every success, including when it is reused from
        // an earlier tap.
        this.task.gate.friendsDialog.refresh();
        this.task.gate.friendsDialog.show();
    }

    @Override
    public void onFailure(String error) {
    }
}
