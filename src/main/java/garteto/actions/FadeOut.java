/*
 * A FadeToAction fixed at alpha 0 through the shared init; create is the same as obtain.
 */
package garteto.actions;

/** Fades the actor out, to alpha 0. */
public class FadeOut extends FadeToAction {
	public static FadeOut obtain(float duration) {
		return init(new FadeOut(), 0, duration);
	}

	public static FadeOut create(float duration) {
		return obtain(duration);
	}
}
