/*
 * Bubbles are handed out by obtain, which spends one unit of the static budget before taking from
 * the static pool; init replaces both. start and fire run the same rise, a parallel move and fade,
 * and differ only in the completion handler that takes the bubble back.
 */
package garteto.actor;

import com.badlogic.gdx.math.MathUtils;

import garteto.action.Action;
import garteto.actions.FadeOut;
import garteto.actions.ParallelAction;
import garteto.screen.GameScreen;
import garteto.widget.Image;

/**
 * Pooled soap bubble: the sponge's bubbles in clean mode and the wake bubbles of a pulled fish.
 * At most `available` more bubbles can be taken; each rises and fades, then goes back to the pool.
 */
public class Actor extends Image {
	public static EntityPool pool;
	/**
	 * Only obtain lowers it; init sets it back to 50.
	 */
	public static int available;

	public Actor() {
		super("", GameScreen.instance.soapSprite);
	}

	/** A fresh pool and budget of 50 bubbles, for a new screen. */
	public static void init() {
		available = 50;
		pool = new EntityPool(50, 50);
	}

	/** A bubble from the pool, or null once the budget is spent. */
	public static Actor obtain() {
		// The budget is checked first, so a null result leaves the pool untouched.
		if (available <= 0) return null;
		available--;
		return (Actor) pool.obtain();
	}

	/** Rises 20 to 40 px over 1 s while fading out, then goes back to the pool. */
	public void start() {
		rise().setCompletionListener(new FinishHandler(this));
	}

	/** Like start, but the bubble's state is reset on its way back to the pool. */
	public void fire() {
		rise().setCompletionListener(new ShowFinishHandler(this));
	}

	private Action rise() {
		// A reused bubble may have faded out, so alpha is restored before the fade starts.
		color.a = 1;
		Action rise = ParallelAction.obtain(MoveToAction.obtain(x, y + MathUtils.random(20f, 40f), 1), FadeOut.obtain(1));
		addAction(rise);
		return rise;
	}

	public void setActive(boolean active) {
		// Only toggles visibility.
		visible = active;
	}

	/** Clears the actions and restores full alpha and scale. */
	public void refreshState() {
		clearActions();
		color.a = 1;
		setScale(1);
	}
}
