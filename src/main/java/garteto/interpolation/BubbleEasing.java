/*
 * obtain and getInstance return the same shared instance, and apply delegates to libGDX sine,
 * (1-cos(a*PI))/2, so 0.25 maps to about 0.146.
 */
package garteto.interpolation;

import com.badlogic.gdx.math.Interpolation;

/** Soft sine curve at both ends. */
public class BubbleEasing extends Interpolation {
	private static final BubbleEasing INSTANCE = new BubbleEasing();

	public static BubbleEasing obtain() {
		return INSTANCE;
	}

	public static BubbleEasing getInstance() {
		return INSTANCE;
	}

	@Override
	public float apply(float a) {
		return Interpolation.sine.apply(a);
	}
}
