/*
 * Timeline callback for the prize scare: it removes the face and backdrop from the screen, then
 * claims the prize.
 */
package garteto.actor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PrizeTweenListener implements TweenCallback {

	final PrizeFish owner;
	
	PrizeTweenListener(PrizeFish owner){
		this.owner = owner;
	}
	@Override
	public void onEvent(int type, BaseTween source) {
		owner.halloweenFace.remove();
    	owner.backdrop.remove();
    	
    	owner.claimPrize();
	}

}
