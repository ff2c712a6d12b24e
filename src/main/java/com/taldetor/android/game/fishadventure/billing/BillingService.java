/*
 * Abstract base that holds the BirdGame for a store-specific subclass. Callers use only the four
 * abstract methods, so every subclass must implement starting a purchase, handling results,
 * dispose and release.
 */
package com.taldetor.android.game.fishadventure.billing;

import android.content.Intent;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * The store's in-app billing as the game uses it. BirdGame picks the implementation for the
 * build's store; MainActivity starts a coin purchase, hands on the store's activity results
 * (request code 5) and releases the service when it is destroyed.
 */
public abstract class BillingService {
	/**
	 * Set once in the constructor and shared with subclasses.
	 */
	protected final BirdGame game;

	protected BillingService(BirdGame game) {
		this.game = game;
	}

	/** Starts buying coins for the player. */
	public abstract void addCoinsPlayer();

	public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void dispose();

	public abstract void release();
}
