package garteto.actor;

import android.util.SparseArray;

import garteto.action.ActionSequence;
import garteto.action.TweenBuilder;
import garteto.graphics.TextureFilter;
import garteto.data.DialogQueue;
import garteto.ui.Button2;

public class BonusButton extends Button2 {
	public SparseArray pendingItems;
	public String label = "";
	public boolean active = true;
	
	public int spanX;
	public int spanY;
	
	public BonusButton() {
		super("");
	}
	
	public void setRegion(com.badlogic.gdx.graphics.g2d.x region) {
		region.h().a(TextureFilter.Linear, TextureFilter.Linear);
		
		// Absolute values keep width and height non-negative. The origin is set to the centre.
		width = Math.abs(region.i());
		height = Math.abs(region.j());

		originX = width/2;
		originY = height/2;
		
		this.region = new com.badlogic.gdx.graphics.g2d.x(region);
	}
	
	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		if (hit(x, y) != null) {
			consume();
		}
		
		return super.onTouchDown(x, y, pointer);
	}
	
	/**
	 * The active flag makes this run once, whether it is reached by touch or by the auto-consume
	 * action.
	 */
	public void consume() {
		if (this.active) {
			this.active = false;
			hide();
			
			DialogQueue.getInstance().add(this);
		}
	}
	
	/**
	 * The action's listener consumes the button unless a touch already has.
	 */
	public void startAutoConsume() {
		addAction(ActionSequence.obtain(TweenBuilder.obtain(0, 0, 0).setListener(new BonusButtonListener(this)), 3));
	}
}
