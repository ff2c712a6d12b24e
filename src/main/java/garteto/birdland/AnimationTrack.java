/*
 * Builds one animation track from the attributes of a SAX element: its id, name, up to two
 * optional control points and an optional numbered point list. Frames are appended afterwards as
 * ActionData objects that share the track's parser. Later attributes can refine the most recently
 * appended frame.
 */
package garteto.birdland;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import com.badlogic.gdx.math.Vector2;

public class AnimationTrack {
	final AnimationParser parser;
	public String trackId;
	public String trackName;
	public ArrayList frames;
	public float point1X;
	public float point1Y;
	public float point2X;
	public float point2Y;
	public ArrayList points;
	
	public AnimationTrack(AnimationParser parser, Attributes attr) {
		this.parser = parser;
		// Float.MIN_VALUE, the smallest positive float, marks a coordinate whose attribute was
		// absent, so it can be told apart from a parsed value.
		point1X = Float.MIN_VALUE;
		point1Y = Float.MIN_VALUE;
		point2X = Float.MIN_VALUE;
		point2Y = Float.MIN_VALUE;
		points = new ArrayList();
		trackId = attr.getValue("id");
		trackName = attr.getValue("name");
		
		String p1x = attr.getValue("point1X");
		String p2x = attr.getValue("point2X");
		String p1y = attr.getValue("point1Y");
		String p2y = attr.getValue("point2Y");
		
		if (p1x != null) {
			point1X = Float.parseFloat(attr.getValue("point1X"));
		}
		
		if (p1y != null) {
			point1Y = Float.parseFloat(attr.getValue("point1Y"));
		}
		
		if (p2x != null) {
			point2X = Float.parseFloat(attr.getValue("point2X"));
		}
		
		if (p2y != null) {
			point2Y = Float.parseFloat(attr.getValue("point2Y"));
		}
		
		String count = attr.getValue("count");
		
		// With count="2" the loop reads point1X/point1Y and then point2X/point2Y, so those pairs
		// fill both the single fields and the list; a missing pair makes parseFloat, and so the
		// constructor, throw.
		if (count != null) {
			int pointCount = Integer.parseInt(count);
			
			for (int i = 1; i <= pointCount; i = i + 1) {
				points.add(new Vector2(Float.parseFloat(attr.getValue("point" + i + "X")), Float.parseFloat(attr.getValue("point" + i + "Y"))));
			}
			
		}
	}
	
	/**
	 * frames stays null until the first frame is added here.
	 */
	public void addFrame(Attributes attr) {
		if (frames == null) {
			frames = new ArrayList();
		}
		
		ActionData adata = new ActionData(parser, Integer.parseInt(attr.getValue("index")), Float.parseFloat(attr.getValue("delay")), Float.parseFloat(attr.getValue("framerate")));
		frames.add(adata);
	}
	
	/**
	 * Needs at least one earlier addFrame call, since frames is null before that.
	 */
	public void updateLastFrame(Attributes attr) {
		ActionData data = (ActionData)frames.get(frames.size() - 1);
		data.update(attr);
	}
}
