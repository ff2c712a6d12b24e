/*
 * It creates Android dialogs, so it has to run on the UI thread. It checks money against
 * breedPriceCoin, then feather against breedPriceFeather, and only then builds the question from
 * both prices. The static confirm is shared, and its yes action goes through BirdGame.queueTask.
 */
package garteto.shop;

import android.content.DialogInterface;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.birdland.UserData;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;

/**
 * Asks whether to breed the fish with the partner found, at the fish's breeding price; yes starts
 * the breeding on the game thread, no only closes. A price the player cannot pay brings the offer
 * to buy more coins or seashells instead.
 */
class BreedTask implements Runnable {
	final FishDialog owner;
	private final FishActor actor;
	private final FishActor mate;

	BreedTask(FishDialog owner, FishActor actor, FishActor mate) {
		this.owner = owner;
		this.actor = actor;
		this.mate = mate;
	}

	@Override
	public void run() {
		UserData user = GameSession.getInstance().userData;
		// Coins are checked first, so a player short of both sees only the coins offer. Holding
		// exactly the price is enough: with 100 coins and a price of 100 the check passes.
		if (user.money < actor.fishData.breedPriceCoin) {
			new LowCoinsDialog(BirdGame.getInstance().activity, R.style.ShopDialogTheme).show();
			return;
		}
		if (user.feather < actor.fishData.breedPriceFeather) {
			new LowPointsDialog(BirdGame.getInstance().activity, R.style.ShopDialogTheme).show();
			return;
		}
		// breed_confirm takes the coin price as its first format argument and the feather price as
		// its second.
		confirm(BirdGame.getInstance().activity.getString(R.string.breed_confirm, actor.fishData.breedPriceCoin, actor.fishData.breedPriceFeather), new Runnable() {
			@Override
			public void run() {
				// Both actors are cast to FishHook for startBreeding, so each one passed in must
				// be a FishHook.
				AquariumScreen.instance.startBreeding((FishHook) actor, (FishHook) mate);
			}
		});
	}

	/** Asks the question; yes queues the task for the game thread, no only closes. */
	static void confirm(String message, final Runnable yes) {
		// The yes label sits on the negative button, whose listener queues the task. The no label
		// sits on the positive button, whose listener is empty.
		new StyledAlertDialog(BirdGame.getInstance().activity)
				.setMessage(message)
				.setNegativeButtonResource(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BirdGame.getInstance().queueTask(yes);
					}
				})
				.setPositiveButtonResource(android.R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
	}
}
