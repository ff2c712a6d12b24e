/*
 * A fish that answers a touch on its body with a shock animation instead of fleeing, but only
 * while interaction mode 1 is active. The shock restarts a timer created with interval 10, and
 * when it fires SwimTimerListener sets the state controller to state 2. The inherited random swim
 * timer is taken off the timer manager and replaced by this shock timer. Moves choose their easing
 * and animation by the sign of the y change. A move with positive y waits 0.65 seconds behind a
 * nitro animation, whose end frame switches back to swimming through SwimDoneListener.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.FloatMath;
import android.util.Log;

import java.util.ArrayList;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.DelayAction;
import garteto.util.Config;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import garteto.birdland.Parrot;
import garteto.interpolation.Easing;
import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.action.ActionFactory;
import garteto.scene.AquariumScreen;

public class ShockFish extends SwimmingFishActor{

	private Vector2 tmpVector = new Vector2();
	private GameTimerListener swimListener = new SwimTimerListener(this);
	private GameTimer shockTimer;
	
	public ShockFish(Parrot fish, ArrayList frames, WallpaperRenderer renderer, WallpaperScene scene) {
		super(fish, frames, renderer, scene);			
		
		stateController = new ShockFishBehavior(this);				
		timerManager.removeFrameListener(randomTimer);
		// Created with a 10 interval; fleeFrom resets and starts it on each shock.
		shockTimer = new GameTimer(10, false, false, swimListener);
		timerManager.addFrameListener(shockTimer);
	}
	
	@Override
	public void moveToPointAtSpeed(Vector2 pVector, float speed,
			ActionCallback listener) {
		
		canChase = false;
		moving = true;		
		target = pVector;
				
		resetMotion();
		distance = speed;
		
		float deltaX = getX() - pVector.x;
		float deltaY = getY() - pVector.y;
		
		float targetX = pVector.x;
		float targetY = pVector.y;
		
		float dist = FloatMath.sqrt((deltaX * deltaX) + (deltaY * deltaY));

		// Recomputed from x/y to pick the effect and the animation.
		deltaX = targetX - x;
		deltaY = targetY - y;
		
		// Caps the speed at the distance, so a short move lasts one second: dist 12 with speed 20
		// gives distance 12 and a duration of 12/12 = 1.
		if (dist > 0 && dist < distance) {
			distance = dist;
		}
		
		float distDuration = dist / distance;
		
		Action swim = motionBuilder.moveTo(targetX, targetY, distDuration);		
		swim.setCompletionListener(listener);
		
		if (deltaY<0)
			swim.addEffect(linearEasing);
		else 
			swim.addEffect(easeOut);
		
		canChase = false;
				
		if (deltaY>0){			
			addAction(DelayAction.obtain(swim, 0.65f));	
			nitroEnd.listener = new SwimDoneListener(this);
			setFrame(nitroStart.frame);						
			
		} else {
			addAction(swim);
			setFrame(swimStart.frame);
		}		
	}
	
	@Override
	public void fleeFrom(float vX, float vY){	
		ActionFactory.toLocalCoordinates(this, vX, vY, tmpVector);
		// Only a touch inside the fish's own bounds in interaction mode 1 triggers the shock; any
		// other touch falls through to the normal flee.
		if (hit(tmpVector.x, tmpVector.y)!=null && AquariumScreen.interactionMode == 1){				
			Log.i("FISH", "SHOCK!!!!!!");
			
			shockTimer.reset();
			shockTimer.start();
			
			setFrame(shockStart.frame);	
			return;			
		}
		
		super.fleeFrom(vX, vY);
	}
	
	@Override
	public void dashTo(Vector2 tVector, float speed, ActionCallback listener){
		
		resetMotion();		
		
		if (Config.platform.equals("low")){
			distance = MathUtils.random(lowMinSpeed, lowMaxSpeed);			
		
		} else {
			distance = MathUtils.random(minSpeed, maxSpeed);
		}
		
		float deltaX = 0, deltaY = getY() - tVector.y;
		
		float targetX = x;
		// The dash goes straight up by 60 to 80 units from the current position. tVector only
		// feeds the distance check, and the duration is a random 1 or 2.
		float targetY = y+MathUtils.random(60, 80);
		
		// Capped 20 below screenSize[0], e.g. y 430 plus 70 on a 480 screen becomes 460.
		if (targetY > Config.screenSize[0]-20){
			targetY = Config.screenSize[0]-20;
		}
		
		float dist = FloatMath.sqrt((deltaX * deltaX) + (deltaY * deltaY));

		if (dist < distance) {
			distance = dist;
		}
		
		float duration = MathUtils.random(1, 2);
				
		Action swim = motionBuilder.moveTo(targetX, targetY, duration).setInterpolator(Easing.getInstance());
		swim.setCompletionListener(listener);
		swim.addEffect(easeOut);
	
		addAction(swim);
		setFrame(swimStart.frame);	
	}		
}
