/*
 * Wraps a template action that never runs itself. Each cycle binds a new copy to the target; when
 * that copy is done, its listener is called, it is finished and the next copy starts.
 */
package garteto.actions;

import garteto.action.Action;
import garteto.scenegraph.Node;

/** Runs a copy of its action again each time the last one is done; never done itself. */
public class ForeverAction extends Action {
	protected Action action;
	protected Action running;

	public static ForeverAction obtain(Action action) {
		ForeverAction forever = new ForeverAction();
		forever.action = action;
		return forever;
	}

	@Override
	public void setTarget(Node actor) {
		super.setTarget(actor);
		// running is null until this runs, so act must not be called before setTarget.
		running = action.copy();
		running.setTarget(actor);
	}

	@Override
	public void act(float delta) {
		running.act(delta);
		if (running.isDone()) {
			running.callActionCompletedListener();
			running.finish();
			running = action.copy();
			running.setTarget(target);
		}
	}

	@Override
	public boolean isDone() {
		// Never done, so whoever acts it keeps doing so until the action is dropped some other
		// way.
		return false;
	}

	@Override
	public Action copy() {
		return obtain(action.copy());
	}
}
