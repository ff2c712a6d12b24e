/*
 * Pooled Label that moves a short text with a one-second MoveToAction. init must run before
 * create, and each finished text puts itself back in the pool.
 */
package garteto.ui;

import com.badlogic.gdx.utils.Pool;

import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.actor.MoveToAction;
import garteto.scene.AquariumScreen;
import garteto.widget.Label;

/**
 * Pooled reward text that flies from where it is shown to a counter, tells its callback, then
 * leaves the stage and goes back to the pool.
 */
public class FloatingText extends Label implements ActionCallback {
	private static Pool<FloatingText> pool;
	private ActionCallback done;

	private FloatingText() {
		super("", AquariumScreen.instance.impressFont, "");
	}

	/** A fresh pool, for a new screen (its font). */
	public static void init() {
		// libGDX Pool that starts with room for 4 and keeps at most 20 free texts; frees beyond
		// that are dropped.
		pool = new Pool<FloatingText>(4, 20) {
			@Override
			protected FloatingText newObject() {
				return new FloatingText();
			}
		};
	}

	public static FloatingText create() {
		return pool.obtain();
	}

	/** Shows the text at x, y and moves it to toX, toY in 1 s; then calls done. */
	public void show(float x, float y, float toX, float toY, String text, ActionCallback done) {
		this.done = done;
		setText(text);
		this.x = x;
		this.y = y;
		color.a = 1;
		// A reused text may still carry an old move or fade, so its actions are cleared and its
		// alpha reset; show does not add it to any stage, the caller does.
		clearActions();
		addAction(MoveToAction.obtain(toX, toY, 1).setCompletionListener(this));
	}

	@Override
	public void onComplete(Action action) {
		if (done != null) {
			done.onComplete(action);
		}
		remove();
		// After free the object may be handed out again, so nothing may use it later.
		pool.free(this);
	}
}
