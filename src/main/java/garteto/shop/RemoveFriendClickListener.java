/*
 * Confirm button of a remove-friend prompt: it closes the prompt, shows a progress spinner and
 * sends the remove request for the chosen user. RemoveFriendCallback gets this listener and the
 * user so it can finish the job.
 */
package garteto.shop;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.FishApi;
import garteto.birdland.SocialUser;

/**
 * OK of the remove-friend prompt: closes the prompt and asks the server to drop the friend;
 * RemoveFriendCallback then updates the list.
 */
class RemoveFriendClickListener implements View.OnClickListener {
	final FriendsDialog dialog;
	private final SocialUser user;
	private final StyledAlertDialog confirm;

	RemoveFriendClickListener(FriendsDialog dialog, SocialUser user, StyledAlertDialog confirm) {
		this.dialog = dialog;
		this.user = user;
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		// The prompt closes before the request starts.
		confirm.dismiss();
		BirdGame.getInstance().activity.showProgress("");
		FishApi.removeFriend(user.userId, new RemoveFriendCallback(this, user));
	}
}
