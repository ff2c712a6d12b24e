/*
 * Node that draws one TextureRegion with its own position, origin, size, scale, rotation and tint.
 */
package garteto.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.scenegraph.Node;

/** An actor showing one texture region, sized to it. */
public class Image extends Node {
	public TextureRegion region;

	/**
	 * With no region, the size is left to Node and nothing is drawn until region is set.
	 */
	public Image(String name) {
		super(name);
	}

	public Image(String name, TextureRegion region) {
		super(name);
		this.region = region;
		if (region != null) {
			// abs keeps the size positive even for a region that reports a negative width or
			// height.
			width = Math.abs(region.getRegionWidth());
			height = Math.abs(region.getRegionHeight());
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawRegion(batch, parentAlpha, region);
	}

	protected void drawRegion(SpriteBatch batch, float parentAlpha, TextureRegion region) {
		if (region == null) return;
		// Alpha is the node's own times parentAlpha, so a fading parent fades this image too.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		return hit(x, y) != null;
	}
}
