package garteto.actor;

import garteto.event.ActionCallback;
import garteto.event.ActionEvent;

class BonusButtonListener implements ActionCallback {
	final BonusButton parent;

	BonusButtonListener(BonusButton parent) {
		this.parent = parent;
	}

	@Override
	public void onAction(ActionEvent event) {
		// consume() checks active itself as well, so a second call does nothing.
		if (parent.active) {
			parent.consume();
		}
	}
}
