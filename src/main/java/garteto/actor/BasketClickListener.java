package garteto.actor;

import garteto.ui.ClickableButton;
import garteto.ui.OnClickListener;

class BasketClickListener implements OnClickListener {
	final GiftBasketWidget parent;

	BasketClickListener(GiftBasketWidget parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(ClickableButton button) {
		this.parent.clearLimitAlpha();
	}
}
