package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.AnimationFrame;
import garteto.actor.FrameAnimation;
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
	public void onComplete(FrameAnimation animation, AnimationFrame frame) {
		swim.setAnimation(swim.swimStart.animation);
	}
}
