/*
 * A FadeToAction fixed at alpha 1; create returns a plain FadeToAction to any alpha, not a FadeIn.
 */
package garteto.actions;

/** Fades the actor in, to alpha 1. */
public class FadeIn extends FadeToAction {
	public static FadeIn obtain(float duration) {
		return init(new FadeIn(), 1, duration);
	}

	/** Fades to the given alpha. */
	public static FadeToAction create(float alpha, float duration) {
		return FadeToAction.obtain(alpha, duration);
	}
}
