/*
 * Button listener for an alert opened from the shop; it closes that alert through the shop's
 * dismissSafely instead of a direct dismiss.
 */
package garteto.shop;

import android.view.View;

class ShopDismissClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog dialog;

	ShopDismissClickListener(ShopDialog shop, StyledAlertDialog alert) {
		this.owner = shop;
		this.dialog = alert;
	}

	@Override
	public void onClick(View v) {
		// Closes only the alert; the shop stays open.
		owner.dismissSafely(dialog);
	}
}
