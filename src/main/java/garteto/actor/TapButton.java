/*
 * Image that, in interaction mode 4, answers a touch down or up on it by disabling itself and
 * fading out over 0.5; TapButtonCallback then reports the tap.
 */
package garteto.actor;

import garteto.actions.FadeOut;
import garteto.scene.AquariumScreen;
import garteto.widget.Image;

public class TapButton extends Image {

	protected boolean pressed = false;
	
	/**
	 * Cleared by trigger, so the touchUp that follows a handled touchDown does nothing.
	 */
	private boolean enabled = true;
	
	public TapButton(String name, com.badlogic.gdx.graphics.g2d.TextureRegion region) {
		super(name, region);
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer){
		boolean flag = false;
		if(hit(x, y) != null && enabled && AquariumScreen.interactionMode == 4){
			trigger();
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Called directly outside mode 4, trigger still disables the button but starts no fade.
	 */
	public void trigger(){
		enabled = false;
		if(AquariumScreen.interactionMode == 4){
			addAction(FadeOut.obtain(0.5f).setCompletionListener(new TapButtonCallback(this)));
		}
	}
	
	@Override
	public boolean touchUp(float x, float y, int button){
		boolean flag = false;
		if(hit(x, y) != null && enabled && AquariumScreen.interactionMode == 4){
			trigger();
			flag = true;
		}
		return flag;
	}

}
