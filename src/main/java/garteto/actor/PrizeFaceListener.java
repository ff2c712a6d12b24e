/*
 * When the face's frame-26 action fires, the face jumps back to frame 24.
 */
package garteto.actor;

class PrizeFaceListener implements FrameListener {
	final PrizeFish owner;
	PrizeFaceListener(PrizeFish owner){
		this.owner = owner;
	}
	
	@Override
	public void onFrame(AnimatedActor actor, Action action) {
		actor.setFrame(24);
	}

}
