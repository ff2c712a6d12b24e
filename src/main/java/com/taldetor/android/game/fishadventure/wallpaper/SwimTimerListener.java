/*
 * Fires when the ShockFish shock timer ends and sets the fish's state controller to state 2.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class SwimTimerListener implements GameTimerListener {
	
	final ShockFish shock;  

	SwimTimerListener(ShockFish shock) {
		this.shock = shock;
	}

	@Override
	public void onTimer(GameTimer timer) {
		shock.stateController.setState(2);
	}
}
