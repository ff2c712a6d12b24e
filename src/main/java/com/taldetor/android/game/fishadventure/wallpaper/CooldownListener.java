/*
 * Listener for the fish's cooldown timer: when it fires, it clears the owner's inCooldown flag and
 * sets the speed back to 0.095, undoing the 0.03 that dashTo applied.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class CooldownListener implements GameTimerListener
{
	final SwimmingFishActor owner;
	
	CooldownListener ( SwimmingFishActor owner ) {
		this.owner = owner;
	}
	
	@Override
	public void onTimer(GameTimer timer) {
		owner.inCooldown = false;
		owner.setSpeed( 0.095f );
	}
	
}
