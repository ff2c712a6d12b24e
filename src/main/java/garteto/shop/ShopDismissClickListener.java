package garteto.shop;

import android.view.View;

class ShopDismissClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog dialog;

	ShopDismissClickListener(ShopDialog dialog, StyledAlertDialog sb) {
		this.owner = dialog;
		this.dialog = sb;
	}

	@Override
	public void onClick(View v) {
		// Closes only the alert; the shop stays open.
		owner.dismissSafely(dialog);
	}
}
