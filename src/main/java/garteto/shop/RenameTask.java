/*
 * Runnable behind the fish popup's rename button: it looks the fish up in the aquarium screen by
 * the id in its bundle and opens a name-entry dialog on that fish's data.
 */
package garteto.shop;

import android.os.Bundle;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.FishActor;
import garteto.scene.AquariumScreen;

/**
 * The rename button of the fish popup opens the name dialog for the fish in args
 * ("user.fish.id").
 */
class RenameTask implements Runnable {
	final FishDialog owner;
	private final Bundle args;

	RenameTask(FishDialog owner, Bundle args) {
		this.owner = owner;
		this.args = args;
	}

	@Override
	public void run() {
		FishActor fish = AquariumScreen.instance.findFishById(args.getString("user.fish.id"));
		// When findFishById returns null, the tap does nothing.
		if (fish != null) {
			new NameEntryDialog(BirdGame.getInstance().activity, fish.fishData).show();
		}
	}
}
