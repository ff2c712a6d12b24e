/*
 * One shared instance comes from create(), and apply delegates to libGDX pow2In, a squared, so 0.5
 * maps to 0.25.
 */
package garteto.interpolators;

import com.badlogic.gdx.math.Interpolation;

/** Starts slowly and speeds up to the end. */
public class AccelerateInterpolator extends Interpolation {
	private static final AccelerateInterpolator INSTANCE = new AccelerateInterpolator();

	public static AccelerateInterpolator create() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.pow2In.apply(a);
	}
}
