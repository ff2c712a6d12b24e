/*
 * Callback that receives the animated actor and the frame action that fired.
 */
package garteto.actor;

public interface FrameListener {
	public void onFrame(AnimatedActor actor, Action action);
}
