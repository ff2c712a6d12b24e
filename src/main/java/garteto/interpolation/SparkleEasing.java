/*
 * One shared instance comes from obtain(), and apply delegates to libGDX linear, which returns a
 * unchanged, so 0.3 stays 0.3.
 */
package garteto.interpolation;

import com.badlogic.gdx.math.Interpolation;

/** Even speed. */
public class SparkleEasing extends Interpolation {
	private static final SparkleEasing INSTANCE = new SparkleEasing();

	public static SparkleEasing obtain() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.linear.apply(a);
	}
}
