/*
 * Forwards a basket-button click to the owning widget, which posts the basket-open flow to the UI
 * thread.
 */
package garteto.actor;

import garteto.widget.Button;
import garteto.input.ClickListener;

class BasketClickListener implements ClickListener {
	final GiftBasketWidget parent;

	BasketClickListener(GiftBasketWidget parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(Button button) {
		this.parent.scheduleBasketOpen();
	}
}
