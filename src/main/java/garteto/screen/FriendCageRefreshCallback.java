/*
 * The response callback for refreshing a friend's cage. On success, the JSON is parsed into
 * pendingFriendCageSwitch's target and the switch is registered so it shows the cage on its next
 * tick. On error, loading is hidden and a download-error toast is posted.
 */
package garteto.screen;

import org.json.JSONObject;

import garteto.api.ResponseCallback;

import com.taldetor.android.game.fishadventure.BirdGame;

class FriendCageRefreshCallback implements ResponseCallback
{
    final GameScreen cageScreen;
    
    FriendCageRefreshCallback(final GameScreen cageScreen) {
        super();
        this.cageScreen = cageScreen;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // pendingFriendCageSwitch and its target must already be set when the response arrives.
        this.cageScreen.pendingFriendCageSwitch.target.parseFull(jsonObject);
        BirdGame.getInstance().addUpdatable(this.cageScreen.pendingFriendCageSwitch);
    }
    
    @Override
    public void onError(final String response, final Exception ex) {
        BirdGame.getInstance().activity.hideLoading();
        BirdGame.getInstance().postToUiThread(new DownloadErrorToastTask(this.cageScreen));
    }
}
