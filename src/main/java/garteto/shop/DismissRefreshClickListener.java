/*
 * Positive button of the code 8 alert: after dismissing the alert it clears the preference, and
 * any exception from either step is swallowed so it does not escape the click.
 */
package garteto.shop;

import android.view.View;

import garteto.data.GamePrefs;

class DismissRefreshClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog dialog;

	DismissRefreshClickListener(ShopDialog shop, StyledAlertDialog alert) {
		this.owner = shop;
		this.dialog = alert;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.dismissSafely(dialog);
			// Turns off the prompt, so ShowBirdTypesPromptRunnable no longer shows code 8.
			GamePrefs.getInstance().setShowTooManyBirdTypesDialog(false);
		} catch (Exception e) {
		}
	}
}
