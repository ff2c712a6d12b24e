/*
 * Moves a hook's lineBody with MoveToAction legs and handles taps on it. castWithPowerAndArc picks
 * a random castSpeed from the platform's range, shortens the leg as power grows and starts
 * pullTimer. castTo clamps the target's y to 60–120 and either makes a short leg along the current
 * rotation, whose HookCastCallback calls castTo again, or one leg to a point from
 * computeLinePosition. moveTowardsTarget clamps y to 100–120 and marks the hook hooked. Each cast
 * method calls clearActions before adding its leg, so a new cast replaces a running one, and in
 * interaction mode 1 a tap on the hook resets the line instead of pulling it.
 */
package garteto.actor;

import android.util.FloatMath;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;

import java.util.ArrayList;

import garteto.util.Config;
import garteto.shop.FishDialog;
import garteto.birdland.Parrot;
import garteto.data.RewardNotifier;
import garteto.action.ActionCallback;
import garteto.action.ActionFactory;
import garteto.scene.AquariumScreen;

/**
 * Hook that retargets its line body toward points and, in interaction mode 1, resets the line when
 * tapped. castSpeed acts as a speed: move times below are distance divided by it.
 */
public class FishHookAction extends FishHook {
	
	/**
	 * Scratch vector reused by pullTowards for the touch in local coordinates, so no Vector2 is
	 * allocated per touch.
	 */
	private Vector2 touchPoint = new Vector2();
	
	private Boolean tapHeld = false;
	
	private Boolean wasCast = false;

	private Boolean wasReeled = false;
	
	/**
	 * castSpeed starts at maxSpeed, 27, until a cast picks a random value from one of the two
	 * ranges.
	 */
	public FishHookAction(Parrot fishData, ArrayList frames) {
		super(fishData, frames);		
		minSpeed = 20f;
		maxSpeed = 27f;
		
		lowMinSpeed = 10f;
		lowMaxSpeed = 20f;
		
		castSpeed = maxSpeed;
		
	}

	@Override
	public void castWithPowerAndArc(Vector2 target, float power, ActionCallback callback, boolean arcs) {
			
		clearActions();
		retargeting = true;
		hooked = false;
		canCast = true;
		
		// The "low" platform draws castSpeed from 10–20, any other from 20–27.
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
		
		// offX below zero means the target lies to the right, so the hook faces right and the
		// target moves left by the first atlas region's scaled offsetX. Facing left also subtracts
		// the scaled width: width 40, scale 1, offsetX 5 and target.x 200 give 155.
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
		
		// Distance is measured from the fields x and y to the adjusted target, not to the raw
		// target used for offX.
		float distanceToTarget = FloatMath.sqrt(fishY * fishY + fishX * fishX);
		
		// Raising the distance to the speed makes short moves take exactly one unit: distance 8
		// at speed 15 gives time 1, not 0.53. The speed itself stays for later casts.
		if(distanceToTarget < castSpeed){
			distanceToTarget = castSpeed;
		}
		
		float time = (distanceToTarget / castSpeed);//get time to reach pos
		
		float rotationDegrees = (float) Math.toDegrees(Math.atan(((y - targetY)/(x - targetX))*power));
		
		if(rotationDegrees > 30f){
		}
		
		// Easing divisor from power: 0 gives 1, 0.5 gives 1 - 0.25 = 0.75, then 2.5, and 1 gives 3.
		// Higher power shortens the move.
		float speedUp = 1f - power;
		
		speedUp = 1f - ((speedUp)*(speedUp));
		
		speedUp = (speedUp*2f) + 1f;	
		
		// Worked case: distance 54 at castSpeed 27 gives time 2, and power 1 gives speedUp 3, so
		// the leg lasts about 0.67.
		subAction = lineBody.moveTo(targetX, targetY, time/speedUp);
		
		subAction.setCompletionListener(callback);
		subAction.setInterpolator(splashEffect);
		
		addAction(subAction);
			
		if(arcs){
			setFrame(swimStart.frame);
		}
		
		// The pull interval is a tenth of the leg, about 0.067 for that 0.67 leg; reset comes
		// before start so a timer left from an earlier cast starts over.
		pullTimer.interval = time/speedUp * 0.1f;
		
		pullTimer.reset();
		
		pullTimer.start();
		
		setFrameDuration(0.03f);
		
		// Adding pullTimer to the game's updatables is what makes it tick.
		BirdGame.getInstance().addUpdatable(pullTimer);	
		
	}
	
	@Override
	public void castTo(Vector2 target, ActionCallback callback, float yOffset) {
		
		// The clamp writes into the caller's Vector2, so y 150 becomes 120 for the caller too, and
		// HookCastCallback keeps this same clamped vector for the second call.
		if(target.y > 120){
			target.y = 120;
		}else if(target.y < 60){
			target.y = 60;
		}	
		
		retargeting = false;	
		wanderTimer.dispose();
		
		clearActions();
	
		// The centred origin is what computeLinePosition and the cast point offsets below work
		// with.
		originX = width/2;
		originY = height/2;
		
		float fishY = getY();
		float fishX = getX();
		
		// Only the outer branch uses this angle, and it clamps it to ±π/6, 30 degrees.
		double angle = Math.atan((fishY - target.y)/(fishX - target.x));
		float destX = 0f;

		// When the target's x falls within the hook's own width, the hook first makes a short leg
		// half a scaled width ahead along its rotation; HookCastCallback then casts again at the
		// same target.
		if(target.x >= x && target.x <= x + getWidth()){
				
			if(flipped){
				destX = x - width * scaleX/2;
			}else{
				destX = x + width * scaleX/2;
			}
			
			// A tilt that points away from the target's side vertically, given the facing, is
			// dropped to level.
			if((target.y > y && rotation < 0 && !flipped) || (target.y > y && rotation > 0 && flipped)
					|| (target.y < y && rotation > 0 && !flipped) || (target.y < y && rotation < 0 && flipped)){
				rotation = 0f;
			}
			
			// Tilts beyond ±60 snap back to ±45, while 45–60 is kept as is.
			if(rotation > 60){
				rotation = 45f;
			}else if(rotation < -60){
				rotation = -45f;
			}
			
			// With rotation 45 and destX − x of 20, resultY is y + 20 and magnitude about 28.3, so
			// castTime is about 0.40: this leg moves at a fixed 70 units per second whatever
			// castSpeed is.
			float resultY = (float)(y + Math.tan(Math.toRadians(rotation))*(destX - x));		
			float magnitude = (float)Math.sqrt((destX - x)*(destX - x) + (resultY - y)*(resultY - y));
			float castTime = magnitude / 70f;
			
			HookCastCallback legCallback = new HookCastCallback(this, target, callback, castTime);
			
			addAction(lineBody.moveTo(destX, resultY, castTime).setCompletionListener(legCallback));

		}else{
			
			// Turn to face the target before the single long leg.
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
			
			// Facing left mirrors the computed point around the target: castX is 2·target.x −
			// tempPos.x − originX, so target.x 100, tempPos.x 130 and originX 20 give 50; castY
			// mirrors the same way.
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
			// This leg runs at castSpeed: distance 54 at 27 takes 2.
			castTime = (distanceToCasted/castSpeed);
			float angleDegrees = (float) Math.toDegrees(angle);
			
			lineBody.moveTo(castX, castY, castTime).setCompletionListener((ActionCallback) null);
			// The end point drops by 10·castTime + yOffset, e.g. castTime 2 and yOffset 0 lower it by
			// 20.
			MoveToAction subAction = lineBody.moveTo(castX, castY - (10f * castTime + yOffset), castTime);
			
			subAction.setCompletionListener(callback);
			
			addAction(subAction);
			
			setFrame(swimStart.frame);
		
		}
		
	}
	
	@Override
	public void moveTowardsTarget(Vector2 target, float newSpeed, ActionCallback callback){
			
		// Same in-place clamp as castTo, but to 100–120; targetPos then holds this caller's
		// vector.
		if(target.y > 120){
			target.y = 120;
		}else if(target.y < 100){
			target.y = 100;
		}
		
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
		
		// This distance is to the raw target, with no region or bottom offset.
		float distanceToTarget = FloatMath.sqrt(offY * offY + offX * offX);
		
		if(offX < 0){
			if(flipped){
			}
			
			fishX = targetX - x;
			fishY = targetY - y;
		
		}else{
			if(!flipped){
			}
			
			fishX = targetX - x;
			fishY = targetY - y;
			
		}
		
		// Lowering the speed to the distance makes a short move take one unit: distance 8 at speed
		// 27 gives speed 8 and time 1. Zero distance skips this and gives time 0.
		if(distanceToTarget > 0 && distanceToTarget < castSpeed){
			castSpeed = distanceToTarget;
		}
		
		float time = (distanceToTarget / castSpeed);//get time to reach pos
		// castTo's later legs run at the given speed, not at the short distance.
		castSpeed = newSpeed;
		
		subAction = lineBody.moveTo(targetX, targetY, time);
		subAction.setCompletionListener(callback);
		subAction.setInterpolator(sparkleEffect);
		
		double slope = (y - targetY)/(x - targetX);
		
		if((Config.platform.equals("low") ? (castSpeed - lowMinSpeed)/(lowMaxSpeed - lowMinSpeed)
				: (castSpeed - minSpeed)/(maxSpeed - minSpeed)) > 1f){
		}
		
		addAction(subAction);
		
		// Frames run at 0.04 here against 0.03 for a power cast, and the hook counts as hooked as
		// soon as the move is queued.
		setFrameDuration(0.04f);
		setFrame(swimStart.frame);
		hooked = true;
		
	}
	
	/**
	 * Frees the hook for a new cast, stops its moves and puts stateMachine in state 4.
	 */
	public void resetLine(){
		hooked = false;
		canCast = true;
		
		clearActions();
		
		stateMachine.setState(4);
	}
	
	@Override
	public void pullTowards(float x, float y){
		
		// Hit testing works in the hook's local coordinates, so the stage point is converted
		// first.
		ActionFactory.toLocalCoordinates(this, x, y, touchPoint);
		
		// In interaction mode 1 a touch on the hook is left to touchDown, which resets the line;
		// any other touch pulls as FishHook does.
		if(hit(touchPoint.x, touchPoint.y) == null || AquariumScreen.interactionMode != 1){
			
			if(tapHeld)	{
				tapHeld = false;
			}
			
			super.pullTowards(x, y);
			
		}
		
	}
	

	@Override
	public boolean touchDown(float x, float y, int button){
		
		// Returns true only for a hit in interaction mode 1 or 2, so other touches stay unclaimed.
		boolean handled = true;
		
		if(hit(x, y) != null){
			
			if(AquariumScreen.interactionMode == 2){
				FishDialog.getInstance().showFishInfo(this);
			}else if(AquariumScreen.interactionMode == 1){
				
				// Below 90 percent of maxValue the tap splashes, shows reward item 2 at the hook's
				// centre and fills happiness: with maxValue 100, happiness 85 is raised to 100
				// while 95 is left alone.
				if(fishData.happiness < fishData.maxValue*0.9f){
					
					SplashParticle.emitSplash(getX(), getY(), getWidth(), getHeight(), 3);
					
					RewardNotifier.getInstance().showRewardItemAt(2, fishData, getX()+ getWidth() * 0.5f,  getY() + getHeight() * 0.5f);
					
					fishData.happiness = fishData.maxValue;
				}	
				
				if(tapHeld)	{
					tapHeld = false;
				}
				
				// The line resets on every mode-1 tap, whether or not happiness was topped up.
				resetLine();
				
			}else{
				handled = false;
			}
		}else{
			handled = false;
		}
		
		return handled;
		
	}
	
}
