/*
 * Static helper whose bounce returns a plain ScaleToAction for the given scale and duration, with
 * no easing set here.
 */
package garteto.action;

import garteto.actions.ScaleToAction;

/** Builds the fish popup's actions. */
public class ActionBuilder {

	/** Scales the actor to scaleX, scaleY over the duration. */
	public static ScaleToAction bounce(float scaleX, float scaleY, float duration) {
		return ScaleToAction.obtain(scaleX, scaleY, duration);
	}
}
