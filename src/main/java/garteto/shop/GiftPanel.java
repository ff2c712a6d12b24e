package garteto.shop;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.FishApi;
import garteto.birdland.SocialUser;

/**
 * OK of the remove-friend prompt: closes the prompt and asks the server to drop the friend;
 * RemoveFishCallback then updates the list.
 */
class GiftPanel implements View.OnClickListener {
	final GiftInfoDialog dialog;
	private final SocialUser user;
	private final StyledAlertDialog confirm;

	GiftPanel(GiftInfoDialog dialog, SocialUser user, StyledAlertDialog confirm) {
		this.dialog = dialog;
		this.user = user;
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		confirm.dismiss();
		BirdGame.getInstance().activity.showProgress("");
		FishApi.removeFriend(user.userId, new RemoveFishCallback(this, user));
	}
}
