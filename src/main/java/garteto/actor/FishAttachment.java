/*
 * Keeps a half-scale feeder sprite on top of a fish. attachToFish adds it to the game container
 * and fades it in, and update follows the fish while attached and a fish is set. detachFromFish
 * unlinks the sprite and removes it.
 */
package garteto.actor;

import android.util.FloatMath;

import garteto.actions.FadeToAction;
import garteto.interpolation.EaseInterpolator;
import garteto.action.Action;
import garteto.scene.AquariumScreen;
import garteto.screen.GameScreen;
import garteto.widget.Image;

public class FishAttachment extends Image {
	public FishActor fish;
	
	public Boolean attached = false;
	protected FishAttachment() {
		super("",GameScreen.instance.feederSprite);
		scaleX = .5f;
		scaleY = .5f;
	}

	@Override
	public void update(float delta){
		super.update(delta);
		if(attached && fish != null){
			// Both rotated branches place the sprite height × scaleX from the fish's x, y along
			// the fish's turned up direction; rotation 90 gives x = fish.x − h, y = fish.y.
			if(fish.rotation != 0){
				rotation = fish.rotation;
				if(fish.flipped){
					x = fish.x + fish.height * fish.scaleX * FloatMath.cos((float) Math.toRadians(fish.rotation + 90));
					y = fish.y + fish.height * fish.scaleX * FloatMath.sin((float) Math.toRadians(fish.rotation + 90));
				}else{
					x = fish.x - fish.height * fish.scaleX * FloatMath.cos((float) Math.toRadians(90 - fish.rotation));
					y = fish.y + fish.height * fish.scaleX * FloatMath.sin((float) Math.toRadians(90 - fish.rotation));
				}
			}else{
				rotation = 0;
				x = fish.x;
				y = fish.y + fish.height * fish.scaleX;
			}
		}
	}
	
	public void attachToFish(){
		AquariumScreen.instance.gameContainer.addActor(this);
		// Starting almost transparent lets the eased .5 s fade to full alpha show.
		color.a = .01f;
		Action fade = FadeToAction.create(1f,.5f).setInterpolator(EaseInterpolator.create());
		addAction(fade);
		attached = true;
	}
	
	public void detachFromFish(){
		attached = false;
		fish = null;
		setFinished(true);
		remove();
	}
}
