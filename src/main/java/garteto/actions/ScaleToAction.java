/*
 * Scales an actor from the scale it has when bound to a fixed target scale, with one linear blend
 * per axis driven by the same eased value each frame.
 */
package garteto.actions;

import garteto.action.Action;
import garteto.motion.TimedAction;
import garteto.scenegraph.Node;

/** Scales the actor to scaleX, scaleY over the duration. */
public class ScaleToAction extends TimedAction {
	/**
	 * The targets come from obtain; the starts are read from the actor in setTarget.
	 */
	protected float toX, toY, startX, startY;

	public static ScaleToAction obtain(float scaleX, float scaleY, float duration) {
		ScaleToAction action = new ScaleToAction();
		action.toX = scaleX;
		action.toY = scaleY;
		action.setDuration(duration);
		return action;
	}

	public static ScaleToAction create(float scaleX, float scaleY, float duration) {
		return obtain(scaleX, scaleY, duration);
	}

	@Override
	public void setTarget(Node actor) {
		super.setTarget(actor);
		startX = actor.scaleX;
		startY = actor.scaleY;
		restart();
	}

	@Override
	public void act(float delta) {
		float percent = ease(delta);
		// With startX 1, toX 2 and an eased value of 0.25, scaleX becomes 1.25; both axes use the
		// same value, so they arrive together.
		target.scaleX = startX + (toX - startX) * percent;
		target.scaleY = startY + (toY - startY) * percent;
	}

	@Override
	public Action copy() {
		// Only the targets are copied; the copy reads its starts from its own actor when bound.
		return obtain(toX, toY, duration).setInterpolator(interpolator);
	}
}
