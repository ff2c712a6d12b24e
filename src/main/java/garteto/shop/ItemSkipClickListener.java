package garteto.shop;

import android.view.View;

/**
 * Skip clicks only pass their dialog to access$2300.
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
		ShopDialog.access$2300(this.owner, this.item);
	}
}
