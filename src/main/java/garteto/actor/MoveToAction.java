/*
 * Moves a node in a straight line from where it stands when attached to a fixed point, taking
 * progress from the inherited ease(delta). setTarget(Node) records the start and the distance, and
 * act interpolates or, once done, snaps to the end.
 */
package garteto.actor;

import android.util.Log;

import garteto.action.Action;
import garteto.motion.TimedAction;
import garteto.scenegraph.Node;

/** Moves a target actor to be at the specified position using a parameter to adjust the progress. */
public class MoveToAction extends TimedAction {
	protected float targetX, targetY;
	protected float startX, startY, deltaX, deltaY;
	public Boolean reversed = false;
	
	public static MoveToAction obtain(float x, float y, float duration) {
		return new MoveToAction(x, y, duration);
	}

	public static MoveToAction create(float x, float y, float duration) {
		return new MoveToAction(x, y, duration);
	}

	public MoveToAction(float x, float y, float duration) {
		this.targetX = x;
		this.targetY = y;
		this.duration = duration;
		inverseDuration = 1/this.duration;
	}

	/**
	 * Reuses the action for a new goal by clearing the listener and the done flag; start and delta
	 * stay from the last setTarget(Node) until that is called again.
	 */
	public MoveToAction setTarget (float x, float y, float duration) {
		this.targetX = x;
		this.targetY = y;
		this.duration = duration;
		inverseDuration = 1/this.duration;
		listener = null;
		done = false;
		return this;
	}

	public MoveToAction moveTo (float x, float y, float duration) {
		return setTarget(x, y, duration);
	}

	public MoveToAction createMove (float x, float y, float duration) {
		return setTarget(x, y, duration);
	}

	@Override
	public void setTarget (Node actor) {
		target = actor;
		startX = target.x;
		startY = target.y;
		deltaX = targetX - target.x;
		deltaY = targetY - target.y;
		elapsed = 0;
		done = false;
	}

	@Override
	public void act (float delta) {
		float iPercent = ease(delta);
		
		if(done){
			if(getTarget() == null)
				Log.i("FISH", "NULL LISTNER");
			// Snapping to the exact end means rounding in the progress value never leaves the node
			// short.
			target.x = targetX;
			target.y = targetY;
		}
		else {
			// Example: start 10, target 50 and progress 0.5 give x = 10 + 40 × 0.5 = 30.
			target.x = startX + deltaX * iPercent;
			target.y = startY + deltaY * iPercent;
		}
	}
	@Override
	public void reset(){
		super.reset();
	}

	@Override
	public Action copy() {
		return null;
	}
}
