/*
 * Holds child actions in an array, with a finished flag for each. setTarget binds them all to the
 * same actor and clears the flags. act advances the unfinished ones and calls each child's
 * listener once, when it finishes. finish and copy apply to every child.
 */
package garteto.actions;

import garteto.action.Action;
import garteto.scenegraph.Node;

/** Runs its actions together; done when all are done. */
public class ParallelAction extends Action {
	protected Action[] actions;
	protected boolean[] finished;

	public static ParallelAction obtain(Action... actions) {
		ParallelAction action = new ParallelAction();
		// The varargs array is stored as given rather than copied.
		action.actions = actions;
		action.finished = new boolean[actions.length];
		return action;
	}

	public static ParallelAction create(Action... actions) {
		return obtain(actions);
	}

	public static ParallelAction of(Action... actions) {
		return obtain(actions);
	}

	@Override
	public void setTarget(Node actor) {
		super.setTarget(actor);
		for (int i = 0; i < actions.length; i++) {
			finished[i] = false;
			actions[i].setTarget(actor);
		}
	}

	@Override
	public void act(float delta) {
		for (int i = 0; i < actions.length; i++) {
			// Skipping finished children keeps them from acting past their end and from calling
			// their listener twice.
			if (finished[i]) continue;
			actions[i].act(delta);
			if (actions[i].isDone()) {
				finished[i] = true;
				actions[i].callActionCompletedListener();
			}
		}
	}

	@Override
	public boolean isDone() {
		// With no actions, the loop finds nothing unfinished, so an empty parallel action is done
		// at once.
		for (boolean f : finished) {
			if (!f) return false;
		}
		return true;
	}

	@Override
	public void finish() {
		for (Action action : actions) {
			action.finish();
		}
	}

	@Override
	public Action copy() {
		return obtain(copies());
	}

	/** Copies of the actions, for copy(). */
	protected Action[] copies() {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++) {
			copies[i] = actions[i].copy();
		}
		return copies;
	}
}
