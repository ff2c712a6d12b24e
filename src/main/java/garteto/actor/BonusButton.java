/*
 * A tappable bonus icon that is taken once, either by touch or after a delay. Taking it removes it
 * from the scene and queues it on DialogQueue.
 */
package garteto.actor;

import android.util.SparseArray;

import garteto.action.TweenBuilder;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.data.DialogQueue;
import garteto.widget.Image;

public class BonusButton extends Image {
	public SparseArray pendingItems;
	public String label = "";
	public boolean active = true;
	
	public int spanX;
	public int spanY;
	
	public BonusButton() {
		super("");
	}
	
	public void setRegion(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
		// Uses linear filtering and a centre origin; abs() keeps width and height positive for
		// flipped regions.
		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		width = Math.abs(region.getRegionWidth());
		height = Math.abs(region.getRegionHeight());

		originX = width/2;
		originY = height/2;
		
		this.region = new com.badlogic.gdx.graphics.g2d.TextureRegion(region);
	}
	
	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		if (hit(x, y) != null) {
			consume();
		}
		
		return super.onTouchDown(x, y, pointer);
	}
	
	public void consume() {
		// The active flag turns repeat taps and the delayed action into no-ops after the first
		// take.
		if (this.active) {
			this.active = false;
			remove();
			
			DialogQueue.getInstance().add(this);
		}
	}
	
	public void startAutoConsume() {
		addAction(DelayAction.obtain(TweenBuilder.obtain(0, 0, 0).setListener(new BonusButtonListener(this)), 3));
	}
}
