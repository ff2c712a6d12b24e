/*
 * Handles the server's reply for a friend's cages. On success the cages are loaded into the
 * SocialUser, one of them becomes the target of the screen's pendingFriendCageSwitch, and that
 * switch is added to BirdGame's updatables. On failure the wait dialog is closed and the download
 * error toast is posted to the UI thread.
 */
package garteto.screen;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.api.ResponseCallback;
import garteto.birdland.Cage;
import garteto.birdland.SocialUser;

class FriendCagesLoadCallback implements ResponseCallback
{
    private final SocialUser friend;
    private final String cageId;
    final GameScreen cageScreen;
    
    FriendCagesLoadCallback(final GameScreen cageScreen, final SocialUser friend, final String cageId) {
        super();
        this.cageScreen = cageScreen;
        this.friend = friend;
        this.cageId = cageId;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        this.friend.loadCages(jsonObject);
        // A null cageId means no particular cage was asked for, so the first cage of the list just
        // loaded is shown instead.
        if (this.cageId == null) {
            this.cageScreen.pendingFriendCageSwitch.target = this.friend.findCage(((Cage) this.friend.cages.get(0)).userCageId);
        }
        else {
            this.cageScreen.pendingFriendCageSwitch.target = this.friend.findCage(this.cageId);
        }
        BirdGame.getInstance().addUpdatable(this.cageScreen.pendingFriendCageSwitch);
    }
    
    @Override
    public void onError(final String response, final Exception ex) {
        BirdGame.getInstance().activity.hideLoading();
        BirdGame.getInstance().postToUiThread(new DownloadErrorToastTask(this.cageScreen));
    }
}
