/*
 * Completion callback for the delayed tween from startAutoConsume; it takes the bonus only if no
 * tap already did.
 */
package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;

class BonusButtonListener implements ActionCallback {
	final BonusButton parent;

	BonusButtonListener(BonusButton parent) {
		this.parent = parent;
	}

	@Override
	public void onComplete(Action event) {
		if (parent.active) {
			parent.consume();
		}
	}
}
