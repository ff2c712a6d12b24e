/*
 * Shows the prize of collection 10 straight from the constructor. A rewardId of 0 shows item 45,
 * and 3 shows item 48.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.activity.MainActivity;

/**
 * The toy taken from a friend's Christmas bag: item rewardId + 45 of the Christmas collection
 * (10), as LotteryOpenTask counted it.
 */
public class RandomRewardDialog extends CollectionDialog {

	public RandomRewardDialog(MainActivity activity, int rewardId) {
		super(activity);
		showPrize(10, rewardId + 45);
	}
}
