/*
 * The base scene-graph actor, holding public transform fields and a list of Actions. Each frame,
 * act calls update, which steps through a snapshot of the action list so actions can be added or
 * removed during the pass. Touch input arrives through touchDown, touchUp and touchDragged, each
 * forwarding to an onTouch handler that returns false here. hit tests the local box from 0 to
 * width by 0 to height, and parentToLocal converts points from parent coordinates before such
 * tests. The finished flag and the parent link let a group drop or detach the actor.
 */
package garteto.scenegraph;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import garteto.action.Action;
import garteto.action.ActionFactory;

/**
 * Base actor of the scene graph. Position, size, origin, scale and rotation are public fields; the
 * actor is drawn and touched in its parent's coordinates and runs the actions added to it.
 */
public class Node {
	public String name;
	public float x, y, width, height, originX, originY;
	public float scaleX = 1, scaleY = 1, rotation;
	public Color color = new Color(1, 1, 1, 1);
	public boolean visible = true, touchable = true;
	/**
	 * The group holding this actor. While it is null, remove does nothing.
	 */
	public ActionFactory parent;
	/**
	 * addAction sets each action's target to this node before storing the action here.
	 */
	protected final List<Action> actions = new ArrayList<Action>();
	/**
	 * Written by setFinished and setDone, and read through isFinished and isRemoved.
	 */
	private boolean finished;

	public Node() {
	}

	public Node(String name) {
		this.name = name;
	}

	/** One frame of the actor's life: update (an actor may override either). */
	public void act(float delta) {
		update(delta);
	}

	/**
	 * Runs the actions. A done action is dropped, then its completion listener is called and it
	 * is finished, so the listener may add new actions or clear them.
	 */
	public void update(float delta) {
		if (actions.isEmpty()) return;
		// Iterating over a copy keeps the loop valid when a completion listener adds to or clears
		// the list.
		Action[] running = actions.toArray(new Action[actions.size()]);
		for (Action action : running) {
			// Skips any action already removed earlier in this pass, for example by another
			// action's listener calling clearActions.
			if (!actions.contains(action)) continue;
			action.act(delta);
			if (action.isDone()) {
				// The action is removed before its listener runs, so the listener sees the list
				// without it.
				actions.remove(action);
				action.callActionCompletedListener();
				action.finish();
			}
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	/** Touches in local coordinates go to the onTouch handlers, which actors override. */
	public boolean touchDown(float x, float y, int pointer) {
		return onTouchDown(x, y, pointer);
	}

	public boolean touchUp(float x, float y, int pointer) {
		return onTouchUp(x, y, pointer);
	}

	public boolean touchDragged(float x, float y, int pointer) {
		return onTouchDragged(x, y, pointer);
	}

	public boolean onTouchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean onTouchUp(float x, float y, int pointer) {
		return false;
	}

	public boolean onTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public Node hit(float x, float y) {
		// The bounds are half-open: with width 100, x 0 hits and x 100 misses. An invisible or
		// untouchable node never hits.
		return visible && touchable && x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public Node hitTest(float x, float y) {
		return hit(x, y);
	}

	public Node findBaitAt(float x, float y) {
		return hit(x, y);
	}

	/**
	 * Turns a point of the parent's coordinates into this actor's own, undoing position, rotation
	 * and scale about the origin.
	 */
	public void parentToLocal(float px, float py, Vector2 out) {
		// Subtracting x and originX makes the point relative to the origin. For example, px 20
		// with x 10 and originX 5 gives tx 5.
		unrotate(px - x - originX, py - y - originY, out);
	}

	/** Undoes rotation and scale of a point taken relative to the origin. */
	protected void unrotate(float tx, float ty, Vector2 out) {
		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);
			// Rotates the point by minus rotation. For rotation 90, cos is 0 and sin is 1, so the
			// point (1, 0) becomes (0, -1).
			float rx = tx * cos + ty * sin;
			ty = -tx * sin + ty * cos;
			tx = rx;
		}
		// Dividing by the scale undoes scaling, and then the origin is added back. With scaleX 2,
		// tx 10 becomes 5 before originX is added. A scale of 0 divides by zero.
		out.x = tx / scaleX + originX;
		out.y = ty / scaleY + originY;
	}

	public void addAction(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void applyTween(Action action) {
		addAction(action);
	}

	/**
	 * Every action is finished before the list is emptied, but no completion listener is called.
	 */
	public void clearActions() {
		for (Action action : actions) {
			action.finish();
		}
		actions.clear();
	}

	/** Detaches this actor from its parent group (the stage's root for stage-level actors). */
	public void remove() {
		// Removal is delegated to the parent, so the parent updates its own child list.
		if (parent != null) {
			parent.removeActor(this);
		}
	}

	public void refresh() {
		remove();
	}

	/** Marks this actor for removal; its parent drops it in its next act. */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setDone(boolean done) {
		setFinished(done);
	}

	public boolean isRemoved() {
		return isFinished();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		setX(x);
		setY(y);
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setName(String name) {
		this.name = name;
	}
}
