/*
 * Frame callback that ResetListener attaches to the fish's return animation. When that frame
 * plays, it clears the touched flag, switches to the swim animation and restarts the fish's random
 * swimming.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.Action;
import garteto.actor.AnimatedActor;
import garteto.actor.FrameListener;

class CompletionListener implements FrameListener {
	
	final ResetListener resetListener;

	CompletionListener(ResetListener resetListener) {
		this.resetListener = resetListener;
	}

	@Override
	public void onFrame(AnimatedActor animation, Action frame) {
		resetListener.fish.wasTouched = false;
		resetListener.fish.setAnimation(resetListener.fish.swimStart.frame);
		resetListener.fish.restartSwim();
		resetListener.fish.startSwimming();		
	}
}
