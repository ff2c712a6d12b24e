/*
 * One shared instance comes from obtain(), and apply delegates to libGDX swingOut, whose values
 * pass above 1 before ending at exactly 1.
 */
package garteto.interpolation;

import com.badlogic.gdx.math.Interpolation;

/** Overshoots the end a little and settles back. */
public class RippleEasing extends Interpolation {
	private static final RippleEasing INSTANCE = new RippleEasing();

	public static RippleEasing obtain() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.swingOut.apply(a);
	}
}
