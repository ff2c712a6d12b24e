/*
 * A Runnable that shows the decor-not-in-friends-tank message as a short toast.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import android.widget.Toast;

import garteto.util.AndroidUtils;

/**
 * Shows a toast built from a string resource, using the application context.
 */
class ShowDecorNotInFriendsTankToast implements Runnable {
    final AreaThreeSwitchSoundListener listener;
    
    ShowDecorNotInFriendsTankToast(final AreaThreeSwitchSoundListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // The application context is passed rather than the activity, so the toast holds no
        // reference to the activity itself.
        AndroidUtils.showToast(BirdGame.getInstance().activity.getApplicationContext(), R.string.decor_not_in_friends_tank, Toast.LENGTH_SHORT);
    }
}
