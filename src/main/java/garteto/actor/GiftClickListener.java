package garteto.actor;

import garteto.ui.ClickableButton;
import garteto.ui.OnClickListener;

class GiftClickListener implements OnClickListener {
	final GiftBasketWidget parent;

	GiftClickListener(GiftBasketWidget parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(ClickableButton button) {
		this.parent.scheduleGiftOpen();
	}
}
