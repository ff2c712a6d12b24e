package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.Action;
import garteto.actor.AnimatedActor;
import garteto.actor.FrameListener;

/**
 * Runs when toSwimEnd finishes after a dive.
 */
class CompletionListener implements FrameListener {
	
	final ResetListener resetListener;

	CompletionListener(ResetListener resetListener) {
		this.resetListener = resetListener;
	}

	@Override
	public void onFrame(AnimatedActor animation, Action frame) {
		// Clears the transition flag first so later taps and flees no longer cancel the dive
		// timer, then resumes swimming.
		resetListener.scene.wasTouched = false;
		resetListener.scene.setAnimation(resetListener.scene.swimStart.frame);
		resetListener.scene.restartSwim();
		resetListener.scene.startSwimming();		
	}
}
