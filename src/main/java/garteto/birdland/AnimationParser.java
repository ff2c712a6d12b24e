/*
 * Builds the item animation table while the SAX parser walks the XML. Each item element starts a
 * new track that receives the frame and step elements after it, and findConfig reads the finished
 * map.
 */
package garteto.birdland;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of items/items_data.xml: one AnimationTrack per item, keyed by its id, with the
 * item's frames and their steps:
 * <items><item id=".." name=".." point1X=".."..><frame index delay framerate><step tag name type value/></frame></item></items>
 */
public class AnimationParser extends DefaultHandler {
	private final HashMap<String, AnimationTrack> tracks = new HashMap<String, AnimationTrack>();
	/**
	 * The track opened by the most recent item element. A frame or step element before any item
	 * finds it null and throws NullPointerException.
	 */
	private AnimationTrack current;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Matches on localName, which SAX fills only when the parser is namespace-aware.
		if (localName.equals("item")) {
			current = new AnimationTrack(this, attributes);
			// A repeated item id replaces the earlier track in the map.
			tracks.put(current.trackId, current);
		} else if (localName.equals("frame")) {
			current.addFrame(attributes);
		} else if (localName.equals("step")) {
			current.updateLastFrame(attributes);
		}
	}

	/** The item's animation config, or null when items_data.xml has none for it. */
	public AnimationTrack findConfig(String itemId) {
		return tracks.get(itemId);
	}
}
