/*
 * Click gate for the friends feature. The first tap outside interactionMode 6 sets shown and posts
 * ShowFriendsDialogTask to the UI thread. That task and FriendsSignInListener reach both dialogs
 * through this gate's fields, so they persist between taps.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.input.ClickListener;
import garteto.widget.Button;
import garteto.shop.FriendsDialog;
import garteto.shop.SignInDialog;

class FriendsDialogGate implements ClickListener {
    final AquariumScreen stage;
    boolean shown;
    /**
     * Both dialogs are created lazily by the show task and reused on later taps.
     */
    FriendsDialog friendsDialog;
    SignInDialog signInDialog;
    Runnable showTask;

    FriendsDialogGate(AquariumScreen stage) {
        this.stage = stage;
        this.shown = false;
        this.friendsDialog = null;
        this.signInDialog = null;
        this.showTask = new ShowFriendsDialogTask(this);
    }

    @Override
    public void onClick(Button fish) {
        // Ignored in mode 6 and while a show is already posted. The show task clears the flag.
        if (AquariumScreen.interactionMode != 6 && !this.shown) {
            // Setting shown before posting means a second tap that arrives before the task runs is
            // dropped.
            this.shown = true;
            BirdGame.getInstance().postToUiThread(this.showTask);
        }
    }
}
