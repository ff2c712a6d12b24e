package garteto.screen;

/**
 * The special offer GameScreen shows at start-up while offline: the item offer of showShopDialog.
 */
class ShowGoalTask implements Runnable {
	final GameScreen screen;

	ShowGoalTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.showShopDialog();
	}
}
