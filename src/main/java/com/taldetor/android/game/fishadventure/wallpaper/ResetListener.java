package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * Ends a dive. It clears the dive flags, marks the post-dive transition with wasTouched and plays
 * toSwimStart; a fresh CompletionListener on toSwimEnd resumes swimming.
 */
class ResetListener implements GameTimerListener {
	
	final SpecialFish scene;  

	ResetListener(SpecialFish scene) {
		this.scene = scene;
	}

	@Override
	public void onTimer(GameTimer timer) {
		scene.canChase = false;
		scene.moving = true;

		scene.inCooldown =  false;
		scene.isDiving = false;		
		scene.wasTouched = true;
		
		scene.resetMotion();
		scene.idleTime = 0;
		
		scene.toSwimEnd.listener = new CompletionListener(this);			
		
		scene.setAnimation(scene.toSwimStart.frame);		
	}
}
