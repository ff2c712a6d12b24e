package garteto.actor;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Fired at the end of a random animation. It applies the optional delay, then jumps to the swim
 * start frame.
 */
class StartFrameListener implements FrameListener {

	final FishActor fish;
	private final Attributes attributes;
	
	StartFrameListener(FishActor fish, Attributes atts){
		this.fish = fish;
		// the parser reuses its Attributes, so the delay is read from a copy
		atts = new AttributesImpl(atts);
		this.attributes = atts;
	}
	
	@Override
	public void onFrame(AnimatedActor actor, Action action) {
		// A delay that fails to parse is ignored, and the frame jump still happens.
		try{
			if(attributes.getValue("delay") != null)
				fish.setDelay(Integer.parseInt(attributes.getValue("delay")));
		}catch(Exception e){}
		fish.setFrame(fish.swimStart.frame);
	}

}
