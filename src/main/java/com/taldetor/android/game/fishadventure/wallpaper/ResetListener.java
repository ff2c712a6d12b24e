/*
 * Fires when a SpecialFish's dive timer ends. It clears the dive and cooldown flags, marks the
 * fish touched, stops its motion, and plays the turn-to-swim animation, whose end frame hands off
 * to CompletionListener.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class ResetListener implements GameTimerListener {
	
	final SpecialFish fish;  

	ResetListener(SpecialFish fish) {
		this.fish = fish;
	}

	@Override
	public void onTimer(GameTimer timer) {
		fish.canChase = false;
		fish.moving = true;

		fish.inCooldown =  false;
		fish.isDiving = false;		
		fish.wasTouched = true;
		
		fish.resetMotion();
		fish.idleTime = 0;
		
		fish.toSwimEnd.listener = new CompletionListener(this);			
		
		fish.setAnimation(fish.toSwimStart.frame);		
	}
}
