/*
 * Records the actor's alpha when the action is bound. Each act then moves the alpha from that
 * value toward the target by the eased fraction from TimedAction.
 */
package garteto.actions;

import garteto.action.Action;
import garteto.motion.TimedAction;
import garteto.scenegraph.Node;

/** Fades the actor's color alpha to the given value over the duration. */
public class FadeToAction extends TimedAction {
	protected float to, start;

	public static FadeToAction obtain(float alpha, float duration) {
		return init(new FadeToAction(), alpha, duration);
	}

	public static FadeToAction create(float alpha, float duration) {
		return obtain(alpha, duration);
	}

	/**
	 * Generic, so FadeIn and FadeOut get their own type back from the same setup.
	 */
	static <T extends FadeToAction> T init(T action, float alpha, float duration) {
		action.to = alpha;
		action.setDuration(duration);
		return action;
	}

	@Override
	public void setTarget(Node actor) {
		super.setTarget(actor);
		start = actor.color.a;
		restart();
	}

	@Override
	public void act(float delta) {
		// For example, with start 0.2, a target of 1 and an eased fraction of 0.5, alpha becomes
		// 0.6.
		target.color.a = start + (to - start) * ease(delta);
	}

	@Override
	public Action copy() {
		// Returns a plain FadeToAction even for FadeIn or FadeOut, with the same target alpha.
		return obtain(to, duration).setInterpolator(interpolator);
	}
}
