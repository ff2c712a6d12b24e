/*
 * Runs when the widget's 20-second viewMode 1 timer fires: each existing button fades out over 3.0
 * and stops taking touches. Null buttons are skipped because disabled buttons are cleared.
 */
package garteto.actor;

import garteto.actions.FadeOut;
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
			parent.basketButton.addAction(FadeOut.obtain(3.0f));
			parent.basketButton.touchable = false;
		}
		
		if (parent.giftButton != null) {
			parent.giftButton.addAction(FadeOut.obtain(3.0f));
			parent.giftButton.touchable = false;
		}
	}
}
