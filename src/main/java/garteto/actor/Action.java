/*
 * A plain holder for a frame marker; AnimatedActor compares frame with each frame that ends and
 * skips markers whose listener is null.
 */
package garteto.actor;

/**
 * Frame marker of an AnimatedActor: when the actor's animation ends the given frame, it calls the
 * listener.
 */
public class Action {
	public int frame;
	public String name;
	public FrameListener listener;

	public Action(int frame, String name, FrameListener listener) {
		this.frame = frame;
		this.name = name;
		this.listener = listener;
	}
}
