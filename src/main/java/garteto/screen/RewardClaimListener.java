/*
 * A click listener bound to one ConfirmDialog. The dialog is dismissed before
 * CollectionManager.claimReward is called for collection 10, so it is already gone whatever the
 * claim then does.
 */
package garteto.screen;

import android.view.View;

import garteto.data.CollectionManager;
import garteto.shop.ConfirmDialog;

/**
 * Confirms the special collection's reward: closes the dialog and claims collection 10.
 */
class RewardClaimListener implements View.OnClickListener {
	final GameScreen screen;
	private final ConfirmDialog dialog;

	RewardClaimListener(GameScreen screen, ConfirmDialog dialog) {
		this.screen = screen;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		CollectionManager.getInstance().claimReward(10);
	}
}
