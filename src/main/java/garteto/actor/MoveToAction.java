package garteto.actor;

import android.util.Log;

import garteto.motion.ActionEvent;
import garteto.motion.ActionEvent2;
import garteto.motion.TimedAction;

/** Moves a target actor to be at the specified position using a parameter to adjust the progress. */
public class MoveToAction extends TimedAction {
	protected float targetX, targetY;
	protected float startX, startY, deltaX, deltaY;
	public Boolean reversed = false;
	
	public MoveToAction(float x, float y, float duration) {
		this.targetX = x;
		this.targetY = y;
		this.duration = duration;
		// A duration of 0 gives an infinite inverse, since float division does not throw.
		inverseDuration = 1/this.duration;
	}

	/**
	 * Reuses this instance by clearing the listener and the finished flag. Returns this for
	 * chaining.
	 */
	public MoveToAction setTarget (float x, float y, float duration) {
		this.targetX = x;
		this.targetY = y;
		this.duration = duration;
		inverseDuration = 1/this.duration;
		listener = null;
		finished = false;
		return this;
	}

	@Override
	public void begin (ActionEvent2 actor) {
		target = actor;
		startX = target.posX;
		startY = target.posY;
		deltaX = targetX - target.posX;
		deltaY = targetY - target.posY;
		elapsed = 0;
		finished = false;
	}

	@Override
	public void update (float percent) {
		float iPercent = ease(percent);
		
		// Once finished, the position is set exactly to the target instead of start plus delta
		// times the eased value.
		if(finished){
			if(getTarget() == null)
				Log.i("FISH", "NULL LISTNER");
			target.posX = targetX;
			target.posY = targetY;
		}
		else {
			target.posX = startX + deltaX * iPercent;
			target.posY = startY + deltaY * iPercent;
		}
	}
	@Override
	public void restart(){
		super.restart();
	}

	@Override
	public ActionEvent getEvent() {
		return null;
	}
}
