package com.taldetor.android.game.fishadventure.billing;

import android.content.Intent;
import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * Stand-in for the other store's in-app billing (build type 5), which cannot be had here.
 * Every purchase ends unpaid: nothing is granted and the player is told so.
 */
public class StoreBillingService extends BillingService {
	public StoreBillingService(BirdGame game) {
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
