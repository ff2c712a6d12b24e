/*
 * Reuses ParallelAction's actions array but drives only one member at a time, tracked by current.
 * Each act call runs the current action; when it reports done, its completion listener is called
 * and the next action is bound to the same actor.
 */
package garteto.actions;

import garteto.action.Action;
import garteto.scenegraph.Node;

/** Runs its actions one after the other; each starts from the actor's state when its turn comes. */
public class SequenceAction extends ParallelAction {
	/**
	 * Index of the running action; reaching actions.length means the sequence is done.
	 */
	protected int current;

	public static SequenceAction obtain(Action... actions) {
		SequenceAction action = new SequenceAction();
		action.actions = actions;
		return action;
	}

	public static SequenceAction create(Action... actions) {
		return obtain(actions);
	}

	public static SequenceAction of(Action... actions) {
		return obtain(actions);
	}

	public static SequenceAction chain(Action... actions) {
		return obtain(actions);
	}

	@Override
	public void setTarget(Node actor) {
		// only the first action is bound now, the others when their turn comes
		target = actor;
		current = 0;
		if (actions.length > 0) {
			// An empty array binds nothing, and the sequence counts as done at once.
			actions[0].setTarget(actor);
		}
	}

	@Override
	public void act(float delta) {
		if (current >= actions.length) return;
		Action action = actions[current];
		action.act(delta);
		if (action.isDone()) {
			action.callActionCompletedListener();
			current++;
			if (current < actions.length) {
				// The next action is only bound here; its first act comes on the next frame, and
				// the rest of this frame's time is not passed on.
				actions[current].setTarget(target);
			}
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}

	@Override
	public Action copy() {
		// Built from ParallelAction's copies(); the new sequence starts at index 0.
		return obtain(copies());
	}
}
