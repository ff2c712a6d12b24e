/*
 * A FishHook whose casts run 1.5 times faster than FishHookAction's and that turn the actor while
 * it moves. moveToBait picks a speed of 50–100, puts the hook just before fishGroup and casts at a
 * feeder with biteAnim as callback. castTo makes one leg, or a short leg whose
 * FishHookVariantCallback calls castTo again; stateMachine state 3 swaps in bubbleEffect.
 * moveTowardsTarget tilts in parallel with the move and, when the hook must turn and flipEnd
 * exists, hands the turn to ReelListener, which sets hooked later. onDetached sends the hook off
 * the nearer side of the screen.
 */
package garteto.actor;

import android.util.FloatMath;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;

import java.util.ArrayList;

import garteto.actions.ParallelAction;
import garteto.actions.RotateAction;
import garteto.util.Config;
import garteto.birdland.Parrot;
import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.scene.AquariumScreen;

public class FishHookVariantAction extends FishHook {
	
	public FishHookVariantAction(Parrot fishData, ArrayList frames) {
		super(fishData, frames);
	
	}
		
	@Override
	public void moveToBait(WanderingFish feeder){
		clearTarget();
		// MathUtils.random with two ints returns an int, so castSpeed is a whole number from 50 to
		// 100 inclusive.
		castSpeed = MathUtils.random(50, 100);
		// Reinserting the hook before fishGroup in gameContainer sets its place in the group's
		// child order.
		AquariumScreen.instance.gameContainer.addActorBefore(AquariumScreen.instance.fishGroup, this);
		// Unlike FishHookAction.castTo, this castTo does not clamp the target's y, so the feeder's
		// position is used as it is.
		castTo(new Vector2(feeder.x, feeder.y), biteAnim, 0f);	
	}
	
	@Override
	public void castTo(Vector2 target, ActionCallback callback, float yOffset){
		
		retargeting = false;	
		
		wanderTimer.dispose();
		
		clearActions();
		
		originX = width/2;
		originY = height/2;
		
		float fishY = getY();
		float fishX = getX();
		
		double angle = Math.atan((fishY - target.y)/(fishX - target.x));
		float destX = 0f;

		// A target within the hook's own width gets a short leg first, chained back into castTo by
		// FishHookVariantCallback.
		if(target.x >= x && target.x <= x + getWidth()){
			
			if(flipped){
				destX = x - width * scaleX/2;
			}else{
				destX = x + width * scaleX/2;
			}
			
			if((target.y > y && rotation < 0 && !flipped) || (target.y > y && rotation > 0 && flipped)
					|| (target.y < y && rotation > 0 && !flipped) || (target.y < y && rotation < 0 && flipped)){
				rotation = 0f;
			}
			
			if(rotation > 60){
				rotation = 45f;
			}else if(rotation < -60){
				rotation = -45f;
			}
			
			float resultY = (float)(y + Math.tan(Math.toRadians(rotation))*(destX - x));		
			float magnitude = (float)Math.sqrt((destX - x)*(destX - x) + (resultY - y)*(resultY - y));
			// Dividing by 70 and then 1.5 is a fixed 105 units per second: a magnitude of 21 takes
			// 0.2.
			float castTime = magnitude / 70f / 1.5f;
			
			FishHookVariantCallback legCallback = new FishHookVariantCallback(this, target, callback, castTime);
			
			MoveToAction legAction = lineBody.moveTo(destX, resultY, castTime);
			
			legAction.setCompletionListener(legCallback);
			
			// In stateMachine state 3 the leg eases with bubbleEffect; otherwise the move keeps
			// its default interpolator.
			if(stateMachine.getState() == 3){
				legAction.setInterpolator(bubbleEffect);
			}
			
			addAction(legAction);
			
		}else{
			
			if(!flipped && target.x < getX()){
				setFlipped(true);
			}else if(flipped && target.x > getX()){
				setFlipped(false);
			}
			
			float castTime;
			float castX, castY;
			
			if(angle > Math.PI/6){
				angle = Math.PI/6;
			}else if(angle < -Math.PI/6){
				angle = -Math.PI/6;
			}
			
			// Same mirroring of the computed point around the target as in FishHookAction.castTo.
			if(flipped){
				
				computeLinePosition(tempPos, target, angle, true, originX, originY, scaleX, scaleY);
		
				castX = target.x - tempPos.x - originX + target.x;
				castY = (target.y) + (target.y - tempPos.y - originY);
				
			}else{
				
				computeLinePosition(tempPos, target, angle, false, originX, originY, scaleX, scaleY);
				
				castX = tempPos.x - originX;
				castY = tempPos.y - originY;
				
			}
			
			float distX = castX - getX();
			float distY = castY - getY();
			float distanceToCasted = FloatMath.sqrt(distX * distX + distY * distY);			
			// Distance 54 at castSpeed 27 gives 2, then 1.33 after the 1.5 divisor.
			castTime = (distanceToCasted/castSpeed)/(1.5f);
			float angleDegrees = (float) Math.toDegrees(angle);
			
			MoveToAction subAction = lineBody.moveTo(castX, castY - (10f * castTime + yOffset), castTime);
			
			subAction.setCompletionListener(callback);
			
			if(stateMachine.getState() == 3){
				subAction.setInterpolator(bubbleEffect);
			}
			
			addAction(subAction);
			
			// Casts shorter than 100 turn to the angle over half the leg; longer ones snap to it
			// at once.
			if(distanceToCasted < 100){
				addAction(RotateAction.obtain(angleDegrees, castTime/2));
			}else{
				rotation = angleDegrees;
			}
			
			setFrame(swimStart.frame);
		
		}
		
	}
	
	@Override
	public void moveTowardsTarget(Vector2 target, float newSpeed, ActionCallback callback){
				
		retargeting = false;
		hooked = false;
		canCast = true;
		
		targetPos = target;
		
		clearActions();
	
		castSpeed = newSpeed;
		
		MoveToAction subAction = null;
		
		float fishX, fishY, offX, offY, targetY, targetX;
		
		offX = getX() - target.x;
		offY = getY() - target.y;
		
		targetX = target.x;
		targetY = target.y;
		
		// Measured to the raw target, with no region or bottom offset.
		float distanceToTarget = FloatMath.sqrt(offY * offY + offX * offX);
		
		// mustTurn is 1 when the fish faces away from the target and must turn.
		int mustTurn = 0;
		
		// Facing away is tested against offX: a target to the right while flipped, or to the left
		// while not flipped, sets mustTurn.
		if(offX < 0){
			if(flipped){
				mustTurn = 1;
			}
			
			fishX = targetX - x;
			fishY = targetY - y;
		
		}else{
			if(!flipped){
				mustTurn = 1;
			}
			
			fishX = targetX - x;
			fishY = targetY - y;
			
		}
		
		// Same short-move rule as FishHookAction, then the 1.5 divisor: distance 9 at speed 27
		// gives time 1/1.5, about 0.67.
		if(distanceToTarget > 0 && distanceToTarget < castSpeed){
			castSpeed = distanceToTarget;
		}
		
		float time = (distanceToTarget / castSpeed)/1.5f;//get time to reach pos
		
		subAction = lineBody.moveTo(targetX, targetY, time);
		subAction.setCompletionListener(callback);
		subAction.setInterpolator(sparkleEffect);
		
		double slope = (y - targetY)/(x - targetX);
		
		float tiltRatio;
		
		// tiltRatio is castSpeed's fraction of the platform's speed range. It scales the slope
		// angle, and any fraction above 1 uses 0.7.
		if(Config.platform.equals("low")){
			tiltRatio = (castSpeed - lowMinSpeed)/(lowMaxSpeed - lowMinSpeed);
		}else{
			// With speed 23.5 on a normal platform the ratio is (23.5 − 20)/7 = 0.5, and a slope
			// of 1 gives a tilt of 22.5 degrees. A speed lowered to a short distance can fall
			// below minSpeed and make the ratio negative, e.g. 8 gives about −1.71, which is used
			// as it is.
			tiltRatio = (castSpeed - minSpeed)/(maxSpeed - minSpeed);
		}
		// castTo's later legs run at the given speed, not at the short distance.
		castSpeed = newSpeed;
		
		// The tilt finishes in 0.1 while the move runs alongside it in the same ParallelAction.
		addAction(ParallelAction.obtain(RotateAction.obtain((tiltRatio > 1f ? 0.7f : tiltRatio) * (float) Math.toDegrees(Math.atan(slope)), 0.1f),
				subAction));
		
		// With a flip animation available, the turn is animated from flipStart at 0.03 per frame;
		// ReelListener on flipEnd flips the actor and sets hooked once it plays, so hooked stays
		// false until then.
		if(mustTurn == 1 && flipEnd != null){	
			
			flipEnd.listener = new ReelListener(this);
			setFrame(flipStart.frame);
			setFrameDuration(0.03f);
			
		}else{
			
			// Without flipEnd the turn is an instant flip and hooked is set now.
			if(mustTurn == 1){
				setFlipped(!flipped);			
			}
			
			setFrame(swimStart.frame);	
			hooked = true;
			
		}
		
	}
	
	@Override
	public void onDetached() {
		retargeting = false;
		hooked = false;
			
		clearActions();
		
		Vector2 target = new Vector2();
		
		float screenWidth = AquariumScreen.instance.getScreenWidth();
		
		// The nearer screen half picks the exit side; the target is 50 beyond that edge plus the
		// hook's width, at a random y kept 50 from top and bottom.
		if(x < screenWidth/2){
			target.x = -getWidth() - 50f;
			target.y = MathUtils.random(50f, AquariumScreen.instance.getScreenHeight() - 50f);
		}else{
			target.x = screenWidth + getWidth() + 50f;
			target.y = MathUtils.random(50f, AquariumScreen.instance.getScreenHeight() - 50f);
		}
		
		// Leaving uses the top of the platform's speed range: 20 for "low", 27 otherwise.
		if(Config.platform.equals("low")){
			castSpeed = lowMaxSpeed;
		}else{
			castSpeed = maxSpeed;
		}
		
		float fishX, fishY, offX, offY, targetY, targetX;
		
		offX = getX() - target.x;
		offY = getY() - target.y;
		
		targetX = target.x;
		targetY = target.y;
		
		// Same facing choice and region and bottom offsets as castWithPowerAndArc.
		if(offX < 0){
		
			setFlipped(false);
			
			targetX = targetX - 0f * scaleX - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;			
			targetY = targetY - 0f * scaleY - getBottomOffset();
			
			fishX = targetX - x;
			fishY = targetY - y;
		
		}else{
			
			setFlipped(true);
			
			targetX = targetX - (width * scaleX - 0f * scaleX) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;			
			targetY = targetY - 0f * scaleY - getBottomOffset();
			
			fishX = targetX - x;
			fishY = targetY - y;
			
		}
		
		float distanceToTarget = FloatMath.sqrt(fishY * fishY + fishX * fishX);
		
		if(distanceToTarget > 0 && distanceToTarget < castSpeed){
			castSpeed = distanceToTarget;
		}
		
		// Distance 405 at speed 27 gives 15, then 10 after the 1.5 divisor.
		float time = (distanceToTarget / castSpeed)/1.5f;//get time to reach pos
		
		// The tilt is set at once to the slope angle, without any power factor or 30-degree cap.
		rotation = (float)Math.toDegrees(Math.atan(((y - targetY)/(x - targetX))));
		
		// The move runs in half the computed time, 5 for the 10 above, and carries no completion
		// listener.
		addAction(lineBody.moveTo(targetX, targetY, time/2f));
		setFrame(swimStart.frame);
	}
	
	
	@Override
	public void castWithPowerAndArc(Vector2 target, float power, ActionCallback callback, boolean arcs) {
			
		clearActions();
		retargeting = true;
		hooked = false;
		canCast = true;
		
		if(Config.platform.equals("low")){
			castSpeed = MathUtils.random(lowMinSpeed,  lowMaxSpeed);
		}else{
			castSpeed = MathUtils.random(minSpeed, maxSpeed);
		}
		
		MoveToAction subAction = null;
		
		float fishX, fishY, offX, offY, targetY, targetX;
		
		offX = getX() - target.x;
		offY = getY() - target.y;
		
		targetX = target.x;
		targetY = target.y;
		
		if(offX < 0){
		
			setFlipped(false);
			
			targetX = targetX - 0f * scaleX - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;			
			targetY = targetY - 0f * scaleY - getBottomOffset();
			
			fishX = targetX - x;
			fishY = targetY - y;
		
		}else{
			
			setFlipped(true);
			
			targetX = targetX - (width * scaleX - 0f * scaleX) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;			
			targetY = targetY - 0f * scaleY - getBottomOffset();
			
			fishX = targetX - x;
			fishY = targetY - y;
			
		}
		
		float distanceToTarget = FloatMath.sqrt(fishY * fishY + fishX * fishX);
		
		// A short cast takes one unit (before the speed-ups), and the speed stays for later casts.
		if(distanceToTarget < castSpeed){
			distanceToTarget = castSpeed;
		}
		
		float time = (distanceToTarget / castSpeed)/1.5f;//get time to reach pos
		
		ParallelAction rotAction = null;
		
		// Power scales the slope before the arctangent, so power 0 gives no tilt at all.
		float tilt = (float) Math.toDegrees(Math.atan(((y - targetY)/(x - targetX)) * power));
		
		// Tilt toward the target is capped at 30 degrees either way.
		if(tilt > 30){
			tilt = 30f;
		}else if(tilt < -30){
			tilt = -30f;
		}
		
		// Same power easing as FishHookAction: power 0 keeps the full time, power 1 divides it by
		// 3.
		float speedUp = 1f - power;
		
		speedUp = 1f - ((speedUp)*(speedUp));
		
		speedUp = (speedUp*2f) + 1f;	
		
		subAction = lineBody.moveTo(targetX, targetY, time/speedUp);
		
		subAction.setCompletionListener(callback);
		subAction.setInterpolator(splashEffect);
		
		// Arcing casts turn to the tilt over 0.2 in parallel with the move; otherwise the tilt is
		// set at once and the move runs alone inside a ParallelAction.
		if(arcs){
			rotAction = ParallelAction.obtain(RotateAction.obtain(tilt, 0.2f), subAction);	
		}else{
			rotation = tilt;
			rotAction = ParallelAction.obtain(new Action[]{subAction});	
		}
		
		addAction(rotAction);
			
		if(arcs){
			setFrame(swimStart.frame);
		}
		
		// pullTimer fires every tenth of the leg and is reset before start so an earlier cast's
		// timer starts over; adding it to the game's updatables makes it tick.
		pullTimer.interval = time/speedUp * 0.1f;
		
		pullTimer.reset();
		
		pullTimer.start();
		
		setFrameDuration(0.04f);
		
		BirdGame.getInstance().addUpdatable(pullTimer);	
		
	}
	
}
