/*
 * Pairs the shop dialog with one of its alert dialogs, so that a click closes the alert through
 * the shop dialog's dismissSafely.
 */
package garteto.shop;

import android.view.View;

/**
 * Skip clicks only dismiss their dialog.
 */
class ItemSkipClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog item;

	ItemSkipClickListener(final ShopDialog owner, final StyledAlertDialog item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		this.owner.dismissSafely(this.item);
	}
}
