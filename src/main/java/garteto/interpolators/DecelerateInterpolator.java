/*
 * One shared instance comes from create(), and apply delegates to libGDX pow2Out, 1-(1-a)^2, so
 * 0.5 maps to 0.75.
 */
package garteto.interpolators;

import com.badlogic.gdx.math.Interpolation;

/** Starts fast and slows down to the end. */
public class DecelerateInterpolator extends Interpolation {
	private static final DecelerateInterpolator INSTANCE = new DecelerateInterpolator();

	public static DecelerateInterpolator create() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.pow2Out.apply(a);
	}
}
