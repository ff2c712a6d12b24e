/*
 * Frame callback that ShockFish sets on its nitro end frame. It switches the fish back to its swim
 * animation once the nitro animation finishes.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.Action;
import garteto.actor.AnimatedActor;
import garteto.actor.FrameListener;

class SwimDoneListener implements FrameListener {
	
	final ShockFish fish;

	SwimDoneListener(ShockFish fish) {
		this.fish = fish;
	}

	@Override
	public void onFrame(AnimatedActor animation, Action frame) {
		fish.setAnimation(fish.swimStart.frame);
	}
}
