/*
 * Keeps coin and seashell totals fixed at creation and writes them to the tank's counters when the
 * action ends.
 */
package garteto.data;

import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.scene.AquariumScreen;

/**
 * Runs when the floating coin or seashell label lands: shows the new totals.
 */
class RewardCallback implements ActionCallback {
	final RewardNotifier owner;
	/**
	 * Absolute totals, not deltas: the counters are set to these values, not added to.
	 */
	private final int money;
	private final int seashells;

	RewardCallback(RewardNotifier owner, int money, int seashells) {
		this.owner = owner;
		this.money = money;
		this.seashells = seashells;
	}

	@Override
	public void onComplete(Action data) {
		AquariumScreen.instance.setCoinCount(money);
		AquariumScreen.instance.setFeatherCount(seashells);
	}
}
