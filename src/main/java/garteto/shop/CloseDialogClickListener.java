/*
 * Negative button of the code 8 alert: dismisses only that alert, swallowing any exception, and
 * leaves the bird types prompt enabled for later purchases.
 */
package garteto.shop;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog dialog;

	CloseDialogClickListener(ShopDialog shop, StyledAlertDialog alert) {
		this.owner = shop;
		this.dialog = alert;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.dismissSafely(dialog);
		} catch (Exception e) {
		}
	}
}
