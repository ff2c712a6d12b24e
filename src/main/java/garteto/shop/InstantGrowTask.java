/*
 * A runnable built with a FishDialog and its arguments. It opens BreedTask's confirmation with the
 * instant-grow price from the game config formatted into the message.
 */
package garteto.shop;

import android.os.Bundle;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.actor.FishActor;
import garteto.data.GameSession;
import garteto.data.RewardNotifier;
import garteto.scene.AquariumScreen;

/**
 * Asks whether to grow the fish in args ("user.fish.id") up at once for the instant-grow price in
 * seashells; yes pays it (reward 12) and makes the fish an adult on the game thread.
 */
class InstantGrowTask implements Runnable {
	final FishDialog owner;
	private final Bundle args;

	InstantGrowTask(FishDialog owner, Bundle args) {
		this.owner = owner;
		this.args = args;
	}

	@Override
	public void run() {
		BreedTask.confirm(BirdGame.getInstance().activity.getString(R.string.grow_confirm, GameSession.getInstance().userData.gameConfig.instantGrowFeather), new Runnable() {
			@Override
			public void run() {
				// The fish is looked up by id only after the player confirms. If it is no longer
				// in the tank the lookup gives null, and then nothing is paid and no age changes.
				FishActor fish = AquariumScreen.instance.findFishById(args.getString("user.fish.id"));
				if (fish != null) {
					RewardNotifier.getInstance().showRewardCentered(12, true);
					AquariumScreen.instance.changeFishAge(fish, 3);
				}
			}
		});
	}
}
