/*
 * The tween engine reads start values with getValues and writes each step with setValues, so each
 * case must read and write the same slots, and the count returned sets how many values are
 * tweened.
 */
package garteto.animation;

import aurelienribon.tweenengine.TweenAccessor;

import garteto.scenegraph.Node;

/**
 * Lets tweens drive an actor: 1 position (x, y), 4 alpha, 6 uniform scale and rotation (with an
 * unused third value), 8 scale (x, y).
 */
public class TweenTargetAccessor implements TweenAccessor<Node> {
	public static final int POSITION_XY = 1;
	public static final int ALPHA = 4;
	public static final int SCALE_ROTATION = 6;
	public static final int SCALE_XY = 8;

	@Override
	public int getValues(Node target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			return 2;
		case ALPHA:
			returnValues[0] = target.color.a;
			return 1;
		case SCALE_ROTATION:
			returnValues[0] = target.scaleX;
			returnValues[1] = target.rotation;
			// Filled with 0 and ignored by setValues; three values fit the engine's default limit
			// of combined attributes.
			returnValues[2] = 0;
			return 3;
		case SCALE_XY:
			returnValues[0] = target.scaleX;
			returnValues[1] = target.scaleY;
			return 2;
		default:
			// -1 for an unknown type; setValues does nothing for it.
			return -1;
		}
	}

	@Override
	public void setValues(Node target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			target.x = newValues[0];
			target.y = newValues[1];
			break;
		case ALPHA:
			target.color.a = newValues[0];
			break;
		case SCALE_ROTATION:
			target.setScale(newValues[0]);
			target.rotation = newValues[1];
			break;
		case SCALE_XY:
			target.scaleX = newValues[0];
			target.scaleY = newValues[1];
			break;
		}
	}
}
