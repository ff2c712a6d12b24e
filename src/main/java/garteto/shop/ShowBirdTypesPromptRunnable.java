/*
 * Runnable that may show purchase message 8 for a just-bought item, depending on the current cage
 * and a preference flag.
 */
package garteto.shop;

import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.birdland.DrawableHolder;

class ShowBirdTypesPromptRunnable implements Runnable {
	final BuyBirdCallback holder;
	private final DrawableHolder item;

	ShowBirdTypesPromptRunnable(BuyBirdCallback holder, DrawableHolder item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void run() {
		// Any exception from the session, cage or prefs lookups is printed and swallowed, so the
		// runnable never throws to whoever runs it.
		try {
			// Code 8 appears only at tank level 7 or above and only while the prefs flag is still
			// on.
			if (GameSession.getInstance().getCurrentCage().countUniqueParrots() >=7) {
				if (GamePrefs.getInstance().isShowTooManyBirdTypesDialog())
					holder.click.dialog.showPurchaseMessage(item, 8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
