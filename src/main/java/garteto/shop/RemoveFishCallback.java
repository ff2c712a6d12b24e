package garteto.shop;

import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.GameSession;
import garteto.api.ResponseCallback;
import garteto.birdland.SocialUser;

/**
 * On success, drops the item from user.friends and refreshes the list on the UI thread. On error,
 * dismisses the panel dialog and shows error 1.
 */
class RemoveFishCallback implements ResponseCallback

{
	final GiftPanel panel;
	final SocialUser item;
	
	RemoveFishCallback(GiftPanel panel, SocialUser item)
	{
		super();
		this.panel = panel;
		this.item = item;
	}
	
	@Override
	public void onError(String message, Exception exception){
		
		panel.dialog.dismiss();
		BirdGame.getInstance().activity.hideProgress();
		BirdGame.getInstance().showErrorDialogOnThread(1, null, true);
	}
	
	@Override
	public void onSuccess(JSONObject json){
		
		BirdGame.getInstance().activity.hideProgress();
		
		BirdGame.getInstance().postToUiThread(new RefreshListRunnable(this));
	}
}
