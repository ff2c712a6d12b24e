/*
 * create and getInstance both return one shared instance, and apply delegates to libGDX pow2Out,
 * 1-(1-a)^2, so 0.5 maps to 0.75.
 */
package garteto.interpolation;

import com.badlogic.gdx.math.Interpolation;

/** Eases out: fast start, slow end. */
public class EaseInterpolator extends Interpolation {
	private static final EaseInterpolator INSTANCE = new EaseInterpolator();

	public static EaseInterpolator create() {
		return INSTANCE;
	}

	public static EaseInterpolator getInstance() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.pow2Out.apply(a);
	}
}
