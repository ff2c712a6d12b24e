package garteto.shop;

import android.view.View;

/**
 * Its only action is passing its dialog to ShopDialog.access$2300.
 */
class ItemSelectClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog item;

	ItemSelectClickListener(final ShopDialog owner, final StyledAlertDialog item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		ShopDialog.access$2300(this.owner, this.item);
	}
}
