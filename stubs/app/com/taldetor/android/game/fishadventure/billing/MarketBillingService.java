/*
 * Stand-in for Play store in-app billing (build type 2), which cannot be had here. Every purchase
 * ends unpaid: nothing is granted and the player is told so.
 */
package com.taldetor.android.game.fishadventure.billing;

import android.content.Intent;
import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;

public class MarketBillingService extends BillingService {
	public MarketBillingService(BirdGame game) {
		super(game);
	}

	@Override
	public void addCoinsPlayer() {
		Toast.makeText(game.activity, "Purchase not completed: the store is not available.", Toast.LENGTH_LONG).show();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void release() {
	}
}
