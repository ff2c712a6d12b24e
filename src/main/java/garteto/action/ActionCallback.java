/*
 * Completion callback for actions; completed is an alias that forwards to onComplete.
 */
package garteto.action;

/** Told when an action is done. */
public interface ActionCallback {
	void onComplete(Action action);

	default void completed(Action action) {
		onComplete(action);
	}
}
