/*
 * Stand-in for the other store's in-app billing (build type 5), which cannot be had here. It
 * answers as the Play store stand-in does: every purchase ends unpaid, and the player is told so.
 */
package com.taldetor.android.game.fishadventure.billing;

import com.taldetor.android.game.fishadventure.BirdGame;

public class StoreBillingService extends MarketBillingService {
	public StoreBillingService(BirdGame game) {
		super(game);
	}
}
