package garteto.shop;

import android.view.View;

import garteto.data.GamePrefs;

class DismissRefreshClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog dialog;

	DismissRefreshClickListener(ShopDialog dialog, StyledAlertDialog sb) {
		this.owner = dialog;
		this.dialog = sb;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.dismissSafely(dialog);
			// Turns off the prompt, so ShowAchievementRunnable no longer shows code 8.
			GamePrefs.getInstance().setShowTooManyBirdTypesDialog(false);
		} catch (Exception e) {
		}
	}
}
