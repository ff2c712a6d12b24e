/*
 * Completion callback for the fish's own moves, used for fleeing dashes and random swims: once a
 * move ends it turns off chasing and moves the fish's state machine to state 1.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.action.ActionCallback;
import garteto.action.Action;

class MoveCompleteListener implements ActionCallback
{
	final SwimmingFishActor owner;
	
	MoveCompleteListener ( SwimmingFishActor owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onComplete(Action event) {
		owner.canChase = false;
		owner.stateController.setState( 1 );
		
	}
	
}
