/*
 * Plays frames by time: act adds delta to frameTime and, for each full frameDuration, shows the
 * next frame, wrapping to 0 after the last, then calls the markers of the frame that ended. The
 * current atlas region drives drawing, hit tests and size, so x and y are the unoffset position,
 * and getX, getY, setX and setY convert through the region's offsets. Outside frame changes go
 * through setFrame, which also restarts the frame clock; play and stop only gate act. Most methods
 * after parentToLocal are other names for these.
 */
package garteto.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import garteto.scenegraph.Node;

/**
 * An actor playing a list of atlas frames in a loop, with frame markers called as their frames
 * end. Frames are drawn with their atlas offsets: the drawn frame starts at
 * x + offsetX * scaleX, and its own coordinates (hit tests, origin) start at that corner.
 */
public class AnimatedActor extends Node {
	/**
	 * A raw list holding only AtlasRegion objects; region(i) casts each back.
	 */
	public List regions;
	public int currentFrame;
	public boolean flipped;
	/**
	 * The atlas region of currentFrame, kept in step by showFrame; drawing and every size and
	 * position getter read it.
	 */
	public TextureAtlas.AtlasRegion region;
	/**
	 * Seconds per frame; zero or less still advances at most one frame per act call.
	 */
	protected float frameDuration = 0.095f;
	/**
	 * Time gathered toward the next frame change; the remainder carries over, so frame timing does
	 * not drift.
	 */
	protected float frameTime;
	protected boolean playing = true;
	/**
	 * Checked in insertion order at each frame end; several markers may share one frame.
	 */
	protected final List<Action> markers = new ArrayList<Action>();

	/** Plain texture regions become atlas regions without offsets. */
	public AnimatedActor(String name, List<? extends TextureRegion> frames) {
		super(name);
		regions = new ArrayList<TextureAtlas.AtlasRegion>(frames.size());
		for (TextureRegion frame : frames) {
			regions.add(frame instanceof TextureAtlas.AtlasRegion ? frame : new TextureAtlas.AtlasRegion(frame));
		}
		// At least one frame is needed: with an empty list this throws. The width and height
		// fields keep frame 0's unscaled size, while getWidth and getHeight use the current frame,
		// scaled.
		showFrame(0);
		width = getFrameWidth(0);
		height = getFrameHeight(0);
	}

	public AnimatedActor(String name, com.badlogic.gdx.utils.Array<? extends TextureRegion> frames) {
		this(name, toList(frames));
	}

	private static List<TextureRegion> toList(com.badlogic.gdx.utils.Array<? extends TextureRegion> frames) {
		List<TextureRegion> list = new ArrayList<TextureRegion>(frames.size);
		for (TextureRegion frame : frames) {
			list.add(frame);
		}
		return list;
	}

	/** Registers a frame marker. */
	public void addAction(Action marker) {
		markers.add(marker);
	}

	/**
	 * Runs the actions, then advances the frames. At the end of each frame the markers of that
	 * frame are called; one that sets another frame decides what plays next.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		// A single frame with no markers has nothing to advance, so the clock is not run; with
		// markers it still ticks, so markers on frame 0 fire once per period.
		if (!playing || regions.size() < 2 && markers.isEmpty()) return;
		frameTime += delta;
		// Catches up when delta spans several frames: delta 0.2 with the 0.095 s default shows two
		// frames and leaves 0.01 s. playing is rechecked, so a marker that stops the actor ends
		// the catch-up.
		while (playing && frameTime >= frameDuration) {
			frameTime -= frameDuration;
			int ended = currentFrame;
			int next = ended + 1 < regions.size() ? ended + 1 : 0;
			// The next frame is shown before the markers run, so a marker that calls setFrame
			// overrides it; setFrame also zeroes frameTime, which ends this loop.
			showFrame(next);
			// size() is read on each pass, so a marker added from a listener is seen in the same
			// pass.
			for (int i = 0; i < markers.size(); i++) {
				Action marker = markers.get(i);
				if (marker.frame == ended && marker.listener != null) {
					marker.listener.onFrame(this, marker);
				}
			}
			// With a non-positive duration frameTime never drops below it, so this break limits
			// the loop to one frame per call.
			if (frameDuration <= 0) break;
		}
	}

	private void showFrame(int frame) {
		currentFrame = frame;
		region = region(frame);
	}

	public int getFrameCount() {
		return regions.size();
	}

	/** Jumps to frame i; a playing animation goes on from there. */
	public void setFrame(int i) {
		// No range check: an index outside the list throws.
		showFrame(i);
		// The new frame gets a full duration rather than the leftover of the old one.
		frameTime = 0;
	}

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public void setFrameDuration(float seconds) {
		frameDuration = seconds;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public boolean isFlipped() {
		return flipped;
	}

	/** Stops on the first frame. */
	public void showIdle() {
		setFrame(0);
		stop();
	}

	public void showActive() {
		play();
	}

	/** Stops on frame s. */
	public void setVisualState(int s) {
		setFrame(s);
		stop();
	}

	public void setAnimationState(int s) {
		setFrame(s);
		play();
	}

	/** The unscaled drawn width of frame i. */
	public float getFrameWidth(int i) {
		return region(i).packedWidth;
	}

	public float getFrameHeight(int i) {
		return region(i).packedHeight;
	}

	private TextureAtlas.AtlasRegion region(int i) {
		return (TextureAtlas.AtlasRegion) regions.get(i);
	}

	/** The scaled offset of the drawn frame above y. */
	public float getOffsetY() {
		// Always frame 0's offset, whatever frame is shown.
		return region(0).offsetY * scaleY;
	}

	public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {
		// Frames that share a texture set the filter again; the change applies to every user of
		// that texture.
		for (Object frame : regions) {
			((TextureRegion) frame).getTexture().setFilter(min, mag);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Sizes are scaled here and the scale passed to draw is 1, so rotation pivots on the
		// scaled origin.
		float w = region.packedWidth * scaleX;
		float h = region.packedHeight * scaleY;
		float ox = originX * scaleX;
		float oy = originY * scaleY;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (flipped) {
			// Mirrors by drawing from the right edge with a negative width; the origin ox - w
			// keeps the pivot at getX() + ox, the same point as when not flipped.
			batch.draw(region, getX() + w, getY(), ox - w, oy, -w, h, 1, 1, rotation);
		} else {
			batch.draw(region, getX(), getY(), ox, oy, w, h, 1, 1, rotation);
		}
	}

	/** The drawn left edge. */
	@Override
	public float getX() {
		// With x 100, offsetX 6 and scaleX 2 the drawn edge is 112; a frame with another offset
		// moves the drawn edge while x stays put.
		return x + region.offsetX * scaleX;
	}

	/** The drawn bottom edge. */
	@Override
	public float getY() {
		return y + region.offsetY * scaleY;
	}

	@Override
	public float getWidth() {
		return region.packedWidth * scaleX;
	}

	@Override
	public float getHeight() {
		return region.packedHeight * scaleY;
	}

	@Override
	public void setX(float x) {
		// The inverse of getX, so setX(getX()) leaves x unchanged: setX(112) gives x 100 in the
		// example above.
		this.x = x - region.offsetX * scaleX;
	}

	@Override
	public void setY(float y) {
		this.y = y - region.offsetY * scaleY;
	}

	/** Undoes the drawing: the point relative to the drawn corner, unrotated and unscaled. */
	@Override
	public void parentToLocal(float px, float py, Vector2 out) {
		// The origin is scaled the same way draw scales it, so hits line up with the pivot used
		// when drawing.
		unrotate(px - getX() - originX * scaleX, py - getY() - originY * scaleY, out);
	}

	// The names the actors' code also calls these by.

	public float getDrawX() {
		return getX();
	}

	public float getDrawY() {
		return getY();
	}

	public float getScaledWidth() {
		return getWidth();
	}

	public float getScaledHeight() {
		return getHeight();
	}

	public float getBodyWidth() {
		return getWidth();
	}

	public float getBodyHeight() {
		return getHeight();
	}

	public float getWidth(int i) {
		return getFrameWidth(i);
	}

	public float getHeight(int i) {
		return getFrameHeight(i);
	}

	public float frameWidth(int i) {
		return getFrameWidth(i);
	}

	public float frameHeight(int i) {
		return getFrameHeight(i);
	}

	/**
	 * These offset aliases all read frame 0's offset.
	 */
	public float getTargetOffsetY() {
		return getOffsetY();
	}

	public float getBottomOffset() {
		return getOffsetY();
	}

	public float getBodyOffset() {
		return getOffsetY();
	}

	public void setFacing(boolean flipped) {
		setFlipped(flipped);
	}

	public void setFacingLeft(boolean flipped) {
		setFlipped(flipped);
	}

	public void flip(boolean flipped) {
		setFlipped(flipped);
	}

	public void setOnRight(boolean flipped) {
		setFlipped(flipped);
	}

	public boolean isMovingLeft() {
		return isFlipped();
	}

	public boolean isOnRight() {
		return isFlipped();
	}

	public void addFrameAction(Action marker) {
		addAction(marker);
	}

	/**
	 * Like the other one-argument frame aliases, this only jumps; a stopped actor stays stopped,
	 * unlike with playFrom.
	 */
	public void playAnimation(int i) {
		setFrame(i);
	}

	public void setAnimation(int i) {
		setFrame(i);
	}

	public void setMotion(int i) {
		setFrame(i);
	}

	public void setAnchor(int i) {
		setFrame(i);
	}

	public void playFrom(int i) {
		setFrame(i);
		play();
	}

	public void startAnimation() {
		play();
	}

	public void stopAnimation() {
		stop();
	}

	public void setDelay(float seconds) {
		setFrameDuration(seconds);
	}

	public void setPlaybackSpeed(float seconds) {
		setFrameDuration(seconds);
	}

	public void setSpeed(float seconds) {
		setFrameDuration(seconds);
	}

	public void useAnimatedFrames() {
		showActive();
	}

	public void useStaticFrame() {
		showIdle();
	}

	/**
	 * Stops on the frame, as setVisualState does.
	 */
	public void setType(int s) {
		setVisualState(s);
	}

	/**
	 * These aliases only clear actions; the frame animation keeps playing.
	 */
	public void stopMovement() {
		clearActions();
	}

	public void stopMoving() {
		clearActions();
	}

	public void resetLine() {
		clearActions();
	}

	public void clearTarget() {
		clearActions();
	}

	public void prepareMove() {
		clearActions();
	}

	public void resetMotion() {
		clearActions();
	}
}
