/*
 * Pairs an index and a label with a drawable that starts null and is attached later through
 * setDrawable; indexAsString gives the index as decimal text.
 */
package garteto.birdland;

import android.graphics.drawable.Drawable;

public class DrawableHolder {
	public int index;
	public String label;
	private Drawable drawable;
	
	public DrawableHolder(int index, String label) {
		this.index = index;
		this.label = label;
		this.drawable = null;
	}
	
	public Drawable getDrawable() {
		return drawable;
	}
	
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	
	public String indexAsString() {
		return String.valueOf(index);
	}
}
