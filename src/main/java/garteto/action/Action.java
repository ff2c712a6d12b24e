/*
 * Base for the scene's timed and composite actions. Subclasses implement act, isDone and copy,
 * while the base holds the listener, target and interpolator they share. Composites bind, act and
 * finish their children through these same methods and call each child's listener when it is done.
 * The many setter names all reach setCompletionListener or setInterpolator and return this for
 * chaining.
 */
package garteto.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;

import garteto.scenegraph.Node;

/**
 * Something an actor does over time. The actor acts it every frame until it is done, then calls
 * its completion listener and finishes it.
 */
public abstract class Action implements Pool.Poolable {
	/**
	 * Null means nobody is told; callActionCompletedListener checks for it.
	 */
	protected ActionCallback listener;
	protected Node target;
	/**
	 * Kept for subclasses, and the shown copy() methods pass it on to the new action.
	 */
	protected Interpolation interpolator;

	/** Binds the action to its actor; timed actions start from the actor's state here. */
	public void setTarget(Node actor) {
		target = actor;
	}

	public Node getTarget() {
		return target;
	}

	/**
	 * Advances the action by one frame's delta. The owner keeps calling it until isDone returns
	 * true.
	 */
	public abstract void act(float delta);

	public abstract boolean isDone();

	/** Called once the action is dropped; pooled actions go back to their pool here. */
	public void finish() {
	}

	/** Clears the listener, target and interpolator, so a pooled action can be used again. */
	@Override
	public void reset() {
		listener = null;
		target = null;
		interpolator = null;
	}

	/**
	 * Returns a new, unbound action with the same settings, which lets ForeverAction restart and
	 * ParallelAction duplicate it. The shown subclasses keep the interpolator and drop the
	 * listener.
	 */
	public abstract Action copy();

	public Action setCompletionListener(ActionCallback listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Does nothing when no listener is set. ForeverAction and ParallelAction call it for their
	 * children.
	 */
	public void callActionCompletedListener() {
		if (listener != null) {
			listener.onComplete(this);
		}
	}

	public Action setInterpolator(Interpolation interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	// The names the actors' code also calls these by.

	public Action setCallback(ActionCallback listener) {
		return setCompletionListener(listener);
	}

	public Action setListener(ActionCallback listener) {
		return setCompletionListener(listener);
	}

	public Action addEffect(Interpolation interpolator) {
		return setInterpolator(interpolator);
	}

	public Action setEasing(Interpolation interpolator) {
		return setInterpolator(interpolator);
	}

	public Action setInterpolation(Interpolation interpolator) {
		return setInterpolator(interpolator);
	}

	public Action withInterpolation(Interpolation interpolator) {
		return setInterpolator(interpolator);
	}
}
