/*
 * Reply handler made by RemoveFriendClickListener. Both paths hide the progress indicator. Only
 * the success path touches the list, through RefreshListRunnable, which is given this callback to
 * reach the friend.
 */
package garteto.shop;

import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.GameSession;
import garteto.api.ResponseCallback;
import garteto.birdland.SocialUser;

/**
 * On success, drops the friend from user.friends and refreshes the list on the UI thread. On error,
 * dismisses the friends dialog and shows error 1.
 */
class RemoveFriendCallback implements ResponseCallback

{
	/**
	 * Gives the error path the friends dialog through click.dialog.
	 */
	final RemoveFriendClickListener click;
	/**
	 * The friend being removed, kept so RefreshListRunnable can find it through this callback.
	 */
	final SocialUser friend;
	
	RemoveFriendCallback(RemoveFriendClickListener click, SocialUser friend)
	{
		super();
		this.click = click;
		this.friend = friend;
	}
	
	@Override
	public void onError(String message, Exception exception){
		
		click.dialog.dismiss();
		BirdGame.getInstance().activity.hideProgress();
		BirdGame.getInstance().showErrorDialogOnThread(1, null, true);
	}
	
	@Override
	public void onSuccess(JSONObject json){
		
		BirdGame.getInstance().activity.hideProgress();
		
		// Only the list work is posted. hideProgress above is called directly on whatever thread
		// delivers the reply.
		BirdGame.getInstance().postToUiThread(new RefreshListRunnable(this));
	}
}
