/*
 * obtain, create, getInstance and standard all return one shared instance, and apply delegates to
 * libGDX smooth, a*a*(3-2a), so 0.25 maps to about 0.156.
 */
package garteto.interpolation;

import com.badlogic.gdx.math.Interpolation;

/** Smooth start and end. */
public class Easing extends Interpolation {
	private static final Easing INSTANCE = new Easing();

	public static Easing obtain() {
		return INSTANCE;
	}

	public static Easing create() {
		return INSTANCE;
	}

	public static Easing getInstance() {
		return INSTANCE;
	}

	public static Easing standard() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.smooth.apply(a);
	}
}
