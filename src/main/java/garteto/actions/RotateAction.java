/*
 * Turns an actor to an absolute angle by reusing RotateBy: only the end angle is stored, and the
 * relative turn is worked out once the actor is known.
 */
package garteto.actions;

import garteto.action.Action;
import garteto.scenegraph.Node;

/** Turns the actor to the given rotation (degrees) over the duration. */
public class RotateAction extends RotateBy {
	/**
	 * The absolute end angle in degrees; by is derived from it in setTarget.
	 */
	protected float to;

	public static RotateAction obtain(float rotation, float duration) {
		RotateAction action = new RotateAction();
		action.to = rotation;
		action.setDuration(duration);
		return action;
	}

	public static RotateAction create(float rotation, float duration) {
		return obtain(rotation, duration);
	}

	/**
	 * super.setTarget records start first, so by = to - start uses the actor's current angle; with
	 * rotation 30 and to 90, by becomes 60.
	 */
	@Override
	public void setTarget(Node actor) {
		super.setTarget(actor);
		by = to - start;
	}

	@Override
	public Action copy() {
		// The copy keeps the absolute angle, so it works out its own turn from whatever actor it
		// is later bound to.
		return obtain(to, duration).setInterpolator(interpolator);
	}
}
