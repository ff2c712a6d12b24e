/*
 * Holds one animation frame built by AnimationParser. Its index, delay and framerate come from the
 * frame element, and tag, name and steps are filled by each step element that follows it.
 */
package garteto.birdland;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * One frame of an item's animation in items_data.xml; its steps say what the item does when the
 * frame finishes.
 */
public class ActionData {
	final AnimationParser parser;
	public int id;
	public float delay;
	public float framerate;
	public String tag;
	public String name;
	/**
	 * Raw list of StepData in document order. It stays null until the first step element that has
	 * a type.
	 */
	public ArrayList steps;

	public ActionData(AnimationParser parser, int index, float delay, float framerate) {
		this.parser = parser;
		this.id = index;
		this.delay = delay;
		this.framerate = framerate;
	}

	/** Takes a step element: tag and name when present, and a StepData when it has a type. */
	public void update(Attributes attr) {
		// A later step element overwrites tag and name, so the last non-null value wins.
		if (attr.getValue("tag") != null) {
			tag = attr.getValue("tag");
		}
		if (attr.getValue("name") != null) {
			name = attr.getValue("name");
		}
		String type = attr.getValue("type");
		if (type != null) {
			if (steps == null) {
				steps = new ArrayList();
			}
			String value = attr.getValue("value");
			// A missing value becomes 0. A non-numeric type or value throws NumberFormatException
			// to the caller.
			steps.add(new StepData(Integer.parseInt(type), value == null ? 0 : Integer.parseInt(value)));
		}
	}
}
