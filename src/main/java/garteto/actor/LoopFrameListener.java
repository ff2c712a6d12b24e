/*
 * Set on an animation's end marker, it jumps the fish back to the loop frame, so the frames from
 * loop to end repeat.
 */
package garteto.actor;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

class LoopFrameListener implements FrameListener {

	final FishActor fish;
	private final Attributes attributes;
	private final Action loopFrame;
	
	LoopFrameListener(FishActor fish, Attributes atts, Action loop){
		this.fish = fish;
		// the parser reuses its Attributes, so the delay is read from a copy
		atts = new AttributesImpl(atts);
		this.attributes = atts;
		this.loopFrame = loop;
	}
	
	@Override
	public void onFrame(AnimatedActor actor, Action action) {
		// An absent or unparsable delay leaves the current delay unchanged.
		try{
			if(attributes.getValue("delay") != null)
				fish.setDelay(Integer.parseInt(attributes.getValue("delay")));
		}catch(Exception e){}
		fish.setFrame(loopFrame.frame);
	}

}
