package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.Action;
import garteto.actor.AnimatedActor;
import garteto.actor.FrameListener;

/**
 * Returns the fish to its swim animation once nitroEnd completes.
 */
class SwimDoneListener implements FrameListener {
	
	final ShockFish swim;

	SwimDoneListener(ShockFish swim) {
		this.swim = swim;
	}

	@Override
	public void onFrame(AnimatedActor animation, Action frame) {
		swim.setAnimation(swim.swimStart.frame);
	}
}
