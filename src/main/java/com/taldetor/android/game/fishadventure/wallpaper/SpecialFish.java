/*
 * A fish that, when tapped, refills its happiness with a bubble burst and starts a dive. During
 * the dive it spins twice over 10 to 12 seconds, timed by the dive timer, and then ResetListener
 * and CompletionListener bring it back to swimming. While diving it ignores swim targets and
 * dashes without a callback. A direct move ends the dive.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import garteto.actions.RotateAction;
import garteto.actor.SplashParticle;
import garteto.util.GameTimer;
import garteto.birdland.Parrot;
import garteto.interpolation.Easing;
import garteto.action.ActionCallback;
import garteto.action.ActionFactory;

public class SpecialFish extends SwimmingFishActor{

	/**
	 * wasTouched is set when the dive timer fires and stays set until the return animation ends. A
	 * tap or a flee in that window quietly cancels the timer.
	 */
	Boolean isDiving=false, wasTouched=false;
	private Vector2 tmpVector = new Vector2();
	public GameTimer diveTimer = new GameTimer(1, false, false, new ResetListener(this));
	
	public SpecialFish(Parrot fish, ArrayList frames, WallpaperRenderer renderer, WallpaperScene scene) {
		super(fish, frames, renderer, scene);
		minSpeed = 20;
		maxSpeed = 27;
		
		lowMinSpeed = 11;
		lowMaxSpeed = 20;
		distance = maxSpeed;	
	}
	
	@Override
	public void update(float dt){
		super.update(dt);
		
		// Re-centres the rotation origin on the current region on every update during a dive.
		if (isDiving){
			originX = widthOf(region)/2.0F;
			originY = heightOf(region)/2.0F;
		}
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer){
		
		if (hit(x, y) != null){
						
			// Below 90 percent, e.g. 80 of 100, the tap emits three bubbles and refills happiness
			// to the maximum.
			if (fishData.happiness<fishData.maxValue*0.9f){
				scene.emitBubbles(getX(), getY(), getWidth(), getHeight(), 3);
				fishData.happiness = fishData.maxValue;
			}
			
			if (wasTouched){
				wasTouched = false;
				diveTimer.cancelQuietly();
			}
			
			if (!isDiving){
				startDive();			
			}				
			
			return true;
		}	
		return false;
	}
	
	/**
	 * Restarts the random swimming that the dive's moves stopped.
	 */
	public void startSwimming(){
		randomTimer.reset();
		randomTimer.start();
	}
	
	float widthOf(TextureRegion region){
		return region.getRegionWidth();
	}
	
	float heightOf(TextureRegion region){
		return region.getRegionHeight();
	}
	
	public void startDive(){		
		isDiving = true;
		canChase = false;
		
		moving = true;		
		resetMotion();
		
		originX = widthOf(region)/2.0F;
		originY = heightOf(region)/2.0F;
		
		// The 720 degree rotation uses the same random 10 to 12 interval, so the spin ends when
		// the timer fires.
		diveTimer.interval = MathUtils.random(10, 12);
		
		diveTimer.reset();
		diveTimer.start();		
		addAction(RotateAction.obtain(720, diveTimer.interval).setInterpolator(Easing.getInstance()));		
		
		setFrame(blowBreathStart.frame);
		
		timerManager.addTimer(diveTimer);
		onShow();
	}	
	
	@Override
	public void fleeFrom(float vX, float vY){	
		ActionFactory.toLocalCoordinates(this, vX, vY, tmpVector);
		// A touch on the fish itself is ignored here; touchDown handles it.
		if (hit(tmpVector.x, tmpVector.y)!=null){
			return;		
		}
		
		if (wasTouched){
			wasTouched = false;
			diveTimer.cancelQuietly();
		}
		
		super.fleeFrom(vX, vY);
	}
	
	@Override
	public void dashTo(Vector2 tVector, float speed, ActionCallback listener){
		if (isDiving){
			super.dashTo(tVector, speed, null, false);
		} else 
			super.dashTo(tVector, speed, listener);
	}
	
	@Override
	public void moveToPointAtSpeed(Vector2 pVector, float speed,
			ActionCallback listener) {
		
		isDiving = false;		
		diveTimer.cancelQuietly();
		super.moveToPointAtSpeed(pVector, speed, listener);
	}	
	
	@Override
	public void swimTo(Vector2 p, ActionCallback listener) {		
		if (!isDiving) {
			super.swimTo(p, listener);
		} 
	}
}
