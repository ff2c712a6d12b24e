package garteto.actor;

import garteto.action.ActionFactory;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class ButtonBounceListener implements GameTimerListener {
	final GiftBasketWidget parent;

	ButtonBounceListener(GiftBasketWidget parent) {
		this.parent = parent;
	}

	@Override
	public void onTimer(GameTimer timer) {
		if (parent.basketButton != null) {
			parent.basketButton.addAction(ActionFactory.pulse(3.0f));
			parent.basketButton.touchable = false;
		}
		
		if (parent.giftButton != null) {
			parent.giftButton.addAction(ActionFactory.pulse(3.0f));
			parent.giftButton.touchable = false;
		}
	}
}
