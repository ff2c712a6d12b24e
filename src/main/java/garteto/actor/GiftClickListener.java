/*
 * Forwards a gift-button click to the owning widget, which posts the gift-open flow to the UI
 * thread.
 */
package garteto.actor;

import garteto.widget.Button;
import garteto.input.ClickListener;

class GiftClickListener implements ClickListener {
	final GiftBasketWidget parent;

	GiftClickListener(GiftBasketWidget parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(Button button) {
		this.parent.scheduleGiftOpen();
	}
}
