/*
 * Image with an optional second region for its held state. A first-pointer touch that lands on it
 * sets pressed and focuses it through its parent. The matching release clears both and calls
 * clickListener only if the touch is still over the button.
 */
package garteto.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.input.ClickListener;

/**
 * An image that shows its pressed region while held and tells its click listener when a touch
 * that began on it ends on it.
 */
public class Button extends Image {
	public TextureRegion pressedRegion;
	public boolean pressed;
	public ClickListener clickListener;

	public Button(String name, TextureRegion region) {
		this(name, region, null);
	}

	public Button(String name, TextureRegion region, TextureRegion pressedRegion) {
		super(name, region);
		this.pressedRegion = pressedRegion;
	}

	public Button(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	public void reset() {
		remove();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Falls back to the normal region when no pressed region was given.
		drawRegion(batch, parentAlpha, pressed && pressedRegion != null ? pressedRegion : region);
	}

	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		// Only pointer 0 counts, so a second finger neither presses nor clicks.
		if (pointer != 0 || hit(x, y) == null) return false;
		pressed = true;
		if (parent != null) parent.focus(this, pointer);
		return true;
	}

	@Override
	public boolean onTouchUp(float x, float y, int pointer) {
		// A release with no press on this button is passed on by returning false.
		if (!pressed) return false;
		pressed = false;
		if (parent != null) parent.focus(null, pointer);
		if (hit(x, y) != null && clickListener != null) {
			clickListener.onClick(this);
		}
		// A release off the button is still consumed, just without a click.
		return true;
	}
}
