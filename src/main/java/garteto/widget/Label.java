/*
 * Node that measures its text with one GlyphLayout each time setText runs, and draws the text with
 * the BitmapFont from the top of its box.
 */
package garteto.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import garteto.scenegraph.Node;

/** An actor showing text in a bitmap font, sized to the text. */
public class Label extends Node {
	/**
	 * Indexed by alignment, which must therefore be 0, 1 or 2.
	 */
	private static final int[] ALIGN = {Align.left, Align.center, Align.right};
	public BitmapFont font;
	public String text;
	/** 0 left, 1 centre, 2 right, within the label's width. */
	public int alignment;
	private final float wrapWidth;
	private final GlyphLayout layout = new GlyphLayout();

	public Label(String name, BitmapFont font, String text) {
		this(name, font, text, 0);
	}

	/** A wrapWidth above 0 breaks the text into lines of at most that width. */
	public Label(String name, BitmapFont font, String text, float wrapWidth) {
		super(name);
		this.font = font;
		this.wrapWidth = wrapWidth;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		if (wrapWidth > 0) {
			// When wrapped, width is fixed at wrapWidth while height grows with the number of
			// lines.
			layout.setText(font, text, color, wrapWidth, Align.left, true);
			width = wrapWidth;
		} else {
			layout.setText(font, text);
			// When not wrapped, width is the text's own width, so alignment has no visible effect
			// unless width changes afterwards.
			width = layout.width;
		}
		height = layout.height;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// BitmapFont draws down from y, so y + height puts the top of the text at the node's top
		// edge.
		font.draw(batch, text, x, y + height, width, ALIGN[alignment], wrapWidth > 0);
	}
}
