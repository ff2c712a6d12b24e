/*
 * One shared instance comes from obtain(), and apply delegates to libGDX pow2Out, so 0.5 maps to
 * 0.75 while the ends stay at 0 and 1.
 */
package garteto.easing;

import com.badlogic.gdx.math.Interpolation;

/** Eases out: fast start, slow end. */
public class PooledEaseOut extends Interpolation {
	private static final PooledEaseOut INSTANCE = new PooledEaseOut();

	public static PooledEaseOut obtain() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.pow2Out.apply(a);
	}
}
