/*
 * Rotates an actor by a relative angle as a TimedAction: setTarget captures the starting angle,
 * and each act call sets the rotation from that start plus the eased share of the turn.
 */
package garteto.actions;

import garteto.action.Action;
import garteto.motion.TimedAction;
import garteto.scenegraph.Node;

/** Turns the actor by the given degrees over the duration. */
public class RotateBy extends TimedAction {
	protected float by, start;

	public static RotateBy obtain(float degrees, float duration) {
		RotateBy action = new RotateBy();
		action.by = degrees;
		action.setDuration(duration);
		return action;
	}

	public static RotateBy create(float degrees, float duration) {
		return obtain(degrees, duration);
	}

	@Override
	public void setTarget(Node actor) {
		super.setTarget(actor);
		// Captured once per binding, so binding to another actor measures the turn from that
		// actor's angle.
		start = actor.rotation;
		restart();
	}

	@Override
	public void act(float delta) {
		// Sets rather than adds, so each frame depends only on start, by and the eased value; if
		// ease(delta) gives 0.5 with start 10 and by 90, rotation becomes 55.
		target.rotation = start + by * ease(delta);
	}

	@Override
	public Action copy() {
		return obtain(by, duration).setInterpolator(interpolator);
	}
}
