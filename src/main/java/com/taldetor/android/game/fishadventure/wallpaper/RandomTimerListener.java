/*
 * Fires on each tick of the fish's repeating random timer and sometimes starts a random swim.
 * MathUtils.random(0, 15) is inclusive, so values 0 to 3 give a 4-in-16 (25%) chance per tick, and
 * only while canChase is true. The fish then swims to its stored target, and moveCallback handles
 * the end of the swim.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.DebugLog;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class RandomTimerListener implements GameTimerListener
{
	final SwimmingFishActor owner;
	
	RandomTimerListener ( SwimmingFishActor owner ) {
		this.owner = owner;
	}
	
	@Override
	public void onTimer(GameTimer timer) {
		DebugLog.log( "LWSwimmingFishActor", "random_timer_competed" );
		int rand = MathUtils.random( 0, 15 );
		if ( rand <= 3 ) {
			if ( owner.canChase ) {
				owner.swimTo( owner.target, owner.moveCallback );
			}
		}
	}
	
}
