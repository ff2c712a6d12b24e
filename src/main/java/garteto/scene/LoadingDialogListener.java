package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.GamePrefs;
import garteto.shop.FriendsDialog;
import garteto.shop.SignInListener;

class LoadingDialogListener implements SignInListener {
    final ShowLoadingDialogTask task;

    LoadingDialogListener(ShowLoadingDialogTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String name) {
        GamePrefs.getInstance().setHasName(true);
        // After sign-in, the sign-in dialog is dropped so the next use creates a new one. The gift
        // dialog is then shown as on the named path.
        this.task.gate.progressDialog.setListener(null);
        this.task.gate.progressDialog = null;
        if (this.task.gate.dialog == null) {
            this.task.gate.dialog = new FriendsDialog(BirdGame.getInstance().activity, 2131165190);
        }
        this.task.gate.dialog.refresh();
        this.task.gate.dialog.show();
    }

    @Override
    public void onFailure(String error) {
    }
}
