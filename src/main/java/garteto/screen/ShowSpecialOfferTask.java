/*
 * Wraps GameScreen.showShopDialog as a Runnable so it can be handed to a thread's queue.
 */
package garteto.screen;

/**
 * The special offer GameScreen shows at start-up while offline: the item offer of showShopDialog.
 */
class ShowSpecialOfferTask implements Runnable {
	final GameScreen screen;

	ShowSpecialOfferTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.showShopDialog();
	}
}
