/*
 * A relative move. setTarget records the actor's position and restarts the timing, and each act
 * sets the position to the start plus the offset times the eased fraction from ease.
 */
package garteto.action;

import garteto.motion.TimedAction;
import garteto.scenegraph.Node;

/** Moves the actor by dx, dy over the duration. */
public class TweenBuilder extends TimedAction {
	protected float byX, byY, startX, startY;

	public static TweenBuilder obtain(float dx, float dy, float duration) {
		TweenBuilder action = new TweenBuilder();
		action.byX = dx;
		action.byY = dy;
		action.setDuration(duration);
		return action;
	}

	public static TweenBuilder moveBy(float dx, float dy, float duration) {
		return obtain(dx, dy, duration);
	}

	@Override
	public void setTarget(Node actor) {
		super.setTarget(actor);
		// The start is taken when the action is bound, so a copy bound later moves from wherever
		// the actor is then. For example, with x 50, dx 100 and an eased fraction of 0.5, x
		// becomes 100.
		startX = actor.x;
		startY = actor.y;
		restart();
	}

	@Override
	public void act(float delta) {
		float percent = ease(delta);
		target.x = startX + byX * percent;
		target.y = startY + byY * percent;
	}

	@Override
	public Action copy() {
		return obtain(byX, byY, duration).setInterpolator(interpolator);
	}
}
