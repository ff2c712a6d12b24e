/*
 * A group node that keeps an ordered child list, acts every child each frame and removes the ones
 * that report isFinished. It draws children in list order, so later ones cover earlier ones. A
 * plain group offsets children by its position; a rotated or scaled group sets a combined
 * transform on the batch and then restores it. Touches are tested from the last child back in each
 * child's own coordinates, and the focused array sends one pointer's later touches to a single
 * child, with focus carried up so each ancestor forwards to this group.
 */
package garteto.action;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import garteto.scenegraph.Node;

/**
 * Actor holding other actors. Children are drawn and touched in the group's coordinates, later
 * children on top; a touch that an actor takes keeps going to it until the finger lifts.
 */
public class ActionFactory extends Node {
	/**
	 * Static scratch vector shared by every group. Each use reads its values straight into the
	 * next call, so nested groups overwriting it does no harm, but all touch and hit calls must
	 * come from one thread.
	 */
	private static final Vector2 point = new Vector2();
	private final List<Node> children = new ArrayList<Node>();
	/**
	 * Indexed by pointer number, so pointers 0 to 19 are handled, and a larger index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final Node[] focused = new Node[20];
	private final Affine2 transform = new Affine2();
	/**
	 * Reused on every draw, so no matrices are created per frame; oldMatrix keeps the batch's
	 * transform for restoring.
	 */
	private final Matrix4 groupMatrix = new Matrix4();
	private final Matrix4 oldMatrix = new Matrix4();
	private final Matrix4 localMatrix = new Matrix4();

	public ActionFactory() {
	}

	public ActionFactory(String name) {
		super(name);
	}

	/** Acts itself and its children, and drops the children marked finished. */
	@Override
	public void act(float delta) {
		super.act(delta);
		// Iterates over a snapshot because acting a child may add or remove children. The parent
		// check skips any child that was taken out of this group earlier in the same pass.
		Node[] current = children.toArray(new Node[children.size()]);
		for (Node child : current) {
			if (child.parent != this) continue;
			child.act(delta);
			// A finished child is removed right after its last act, so it is never drawn again.
			if (child.isFinished()) {
				removeActor(child);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!visible) return;
		float alpha = parentAlpha * color.a;
		// Fast path: with no rotation or scale, each child is shifted by the group's position for
		// its draw and then shifted back, leaving the batch's matrix alone. For example, with the
		// group at (10,20), a child at (5,5) is drawn at (15,25) and left at (5,5).
		if (rotation == 0 && scaleX == 1 && scaleY == 1) {
			for (int i = 0; i < children.size(); i++) {
				Node child = children.get(i);
				if (!child.visible) continue;
				child.x += x;
				child.y += y;
				child.draw(batch, alpha);
				child.x -= x;
				child.y -= y;
			}
			return;
		}
		// Translates to the origin, rotates and scales, then moves back by the origin, so rotation
		// and scale pivot on the origin. The result is multiplied onto the batch's current
		// transform, so nested groups compose.
		transform.setToTrnRotScl(x + originX, y + originY, rotation, scaleX, scaleY);
		transform.translate(-originX, -originY);
		oldMatrix.set(batch.getTransformMatrix());
		batch.setTransformMatrix(groupMatrix.set(oldMatrix).mul(localMatrix.set(transform)));
		for (int i = 0; i < children.size(); i++) {
			Node child = children.get(i);
			if (child.visible) child.draw(batch, alpha);
		}
		// Restored so siblings drawn after this group aren't transformed by it.
		batch.setTransformMatrix(oldMatrix);
	}

	/** The topmost visible, touchable child under the point, else this group if it spans it. */
	@Override
	public Node hit(float x, float y) {
		if (!visible || !touchable) return null;
		// Last child first, matching draw order, so the child drawn on top wins.
		for (int i = children.size() - 1; i >= 0; i--) {
			Node child = children.get(i);
			if (!child.touchable || !child.visible) continue;
			toChildCoordinates(child, x, y, point);
			Node hit = child.hit(point.x, point.y);
			if (hit != null) return hit;
		}
		// Bounds are exclusive, so a point exactly on an edge, such as x 0 or x equal to width,
		// misses the group.
		return x > 0 && x < width && y > 0 && y < height ? this : null;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (!touchable || !visible) return false;
		// A focused child gets the touch wherever it lands, and the group reports it handled
		// whatever the child returns.
		if (focused[pointer] != null) {
			Node child = focused[pointer];
			toChildCoordinates(child, x, y, point);
			child.touchDown(point.x, point.y, pointer);
			return true;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			Node child = children.get(i);
			if (!child.touchable || !child.visible) continue;
			toChildCoordinates(child, x, y, point);
			// The first child that returns true takes the touch, and children below it never see
			// it.
			if (child.touchDown(point.x, point.y, pointer)) return true;
		}
		return false;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		return pass(true, x, y, pointer);
	}

	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		return pass(false, x, y, pointer);
	}

	/** A lift (up) or a drag goes to the focused child, else to the topmost child that takes it. */
	private boolean pass(boolean up, float x, float y, int pointer) {
		// Unlike touchDown, visibility is not checked here, so a hidden group still passes on
		// lifts and drags.
		if (!touchable) return false;
		Node child = focused[pointer];
		if (child != null) {
			toChildCoordinates(child, x, y, point);
			if (up) child.touchUp(point.x, point.y, pointer);
			else child.touchDragged(point.x, point.y, pointer);
			return true;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			child = children.get(i);
			// Hidden children can also receive lifts and drags in this loop.
			if (!child.touchable) continue;
			toChildCoordinates(child, x, y, point);
			if (up ? child.touchUp(point.x, point.y, pointer) : child.touchDragged(point.x, point.y, pointer)) return true;
		}
		return false;
	}

	/**
	 * Sends the given pointer's further touches to the child (null ends that), and makes the
	 * parents send them down to this group.
	 */
	public void focus(Node child, int pointer) {
		// Setting focus also marks this group as the focus in its parent, up the chain, so a touch
		// from the root reaches the child. Clearing it clears the parent's entry only if the
		// parent still points at this group, so another group's focus survives.
		focused[pointer] = child;
		if (parent != null) {
			if (child != null) {
				parent.focus(this, pointer);
			} else if (parent.focused[pointer] == this) {
				parent.focus(null, pointer);
			}
		}
	}

	public void addActor(Node actor) {
		// Each add calls the node's remove() first and then sets parent to this group, which the
		// parent check in act relies on.
		actor.remove();
		children.add(actor);
		actor.parent = this;
	}

	public void addActorAt(int index, Node actor) {
		actor.remove();
		// An index past the end is clamped, so the node is appended. A negative index makes
		// ArrayList.add throw IndexOutOfBoundsException.
		children.add(Math.min(index, children.size()), actor);
		actor.parent = this;
	}

	/** Puts the actor just below another child (at the end when that child is not here). */
	public void addActorBefore(Node before, Node actor) {
		actor.remove();
		int index = children.indexOf(before);
		children.add(index < 0 ? children.size() : index, actor);
		actor.parent = this;
	}

	/** Puts the actor just above another child (at the end when that child is not here). */
	public void addActorAfter(Node after, Node actor) {
		actor.remove();
		int index = children.indexOf(after);
		// For example, with children [A,B,C] and after set to B, the index is 1 and the node goes
		// in at 2, giving [A,B,actor,C].
		children.add(index < 0 ? children.size() : index + 1, actor);
		actor.parent = this;
	}

	public boolean removeActor(Node actor) {
		// Returns false and changes nothing when the node isn't a child.
		if (!children.remove(actor)) return false;
		actor.parent = null;
		// Clears every pointer focused on the removed node, which also releases the parents'
		// routing to this group.
		for (int i = 0; i < focused.length; i++) {
			if (focused[i] == actor) focus(null, i);
		}
		return true;
	}

	/** The live child list. */
	public List<Node> getActors() {
		return children;
	}

	public List<Node> getChildren() {
		return children;
	}

	public void addChild(Node actor) {
		addActor(actor);
	}

	public void attach(Node actor) {
		addActor(actor);
	}

	public void attach(Node after, Node actor) {
		addActorAfter(after, actor);
	}

	public void detach(Node actor) {
		removeActor(actor);
	}

	public void detach(Node after, Node actor) {
		addActorAfter(after, actor);
	}

	public void moveActor(Node after, Node actor) {
		addActorAfter(after, actor);
	}

	public void addToGroup(Node after, Node actor) {
		addActorAfter(after, actor);
	}

	public boolean removeChild(Node actor) {
		return removeActor(actor);
	}

	public void stop() {
		// Takes the group itself out of its parent, and its children stay attached to it.
		remove();
	}

	public void clear() {
		// Removes from the end, so each ArrayList removal shifts nothing, and the focus for each
		// child is cleared as it goes.
		while (!children.isEmpty()) {
			removeActor(children.get(children.size() - 1));
		}
	}

	/** The first actor of the given name here or in any group below. */
	public Node findActor(String name) {
		// Direct children are checked first, then each nested group in order, so a shallow match
		// wins over a deeper one. name must be non-null.
		for (Node child : children) {
			if (name.equals(child.name)) return child;
		}
		for (Node child : children) {
			if (child instanceof ActionFactory) {
				Node found = ((ActionFactory) child).findActor(name);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Turns a point of the group's coordinates into the child's own. */
	public static void toChildCoordinates(Node child, float x, float y, Vector2 out) {
		// Delegates to the child's parentToLocal, writing into out, which is often the shared
		// scratch vector.
		child.parentToLocal(x, y, out);
	}

	public static void toActorCoords(Node child, float x, float y, Vector2 out) {
		toChildCoordinates(child, x, y, out);
	}

	public static void toLocal(Node child, float x, float y, Vector2 out) {
		toChildCoordinates(child, x, y, out);
	}

	public static void toLocalCoordinates(Node child, float x, float y, Vector2 out) {
		toChildCoordinates(child, x, y, out);
	}
}
