package garteto.shop;

import android.view.View;

/**
 * Its only action is dismissing its dialog through ShopDialog.dismissSafely.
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
		this.owner.dismissSafely(this.item);
	}
}
