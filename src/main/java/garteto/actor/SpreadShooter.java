/*
 * Moves this actor through lineBody and two extra move actions: casting at bait, drifting to
 * targets, launching up and falling back, and swimming off screen. castTo matches Runner's casting
 * without the y clamp, and for a target under the body it straightens the rotation before the
 * detour that SpreadMoveTask completes. moveTowardsTarget keeps targets inside a screen band and
 * never plays a turn animation. castWithPower chains a rise on lineBody with two falls on the
 * shotA and shotB fields, which every launch reuses. reelIn does no animation and reports
 * completion at once with a null action.
 */
package garteto.actor;

import android.util.FloatMath;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import garteto.actions.SequenceAction;
import garteto.birdland.Parrot;
import garteto.util.Config;
import garteto.scene.AquariumScreen;
import garteto.interpolators.AccelerateInterpolator;
import garteto.interpolators.DecelerateInterpolator;
import garteto.action.Action;
import garteto.action.ActionCallback;

public class SpreadShooter extends FishHook
{


	// =========================================================
	// Fields
	// =========================================================

	public MoveToAction shotA = new MoveToAction(0, 0, 0);// add new
															// moveToAction
	public MoveToAction shotB = new MoveToAction(0, 0, 0);// add new
															// moveToAction
	private ActionCallback idleHandler = new SpreadIdleHandler(this);

	public SpreadShooter(Parrot fish, ArrayList frames)
	{
		super(fish, frames);

		// A normal speed range and a lower range used when Config.platform is "low"; speed starts
		// at the normal maximum.
		minSpeed = 5.0f;
		maxSpeed = 12.0f;
		lowMinSpeed = 2.0f;
		lowMaxSpeed = 11.0f;
		speed = maxSpeed;
		// SpreadIdleHandler becomes the wander callback and chooses the next state when a wander
		// ends.
		wanderAnim = idleHandler;
	}

	@Override
	public void moveToBait(WanderingFish target)
	{
		clearActions();
		// Integer speed from 50 to 100 for the rush to the bait's position, with biteAnim as the
		// completion.
		speed = MathUtils.random(50, 100);
		AquariumScreen.instance.gameContainer.addToGroup(AquariumScreen.instance.fishGroup, this);
		castTo(new Vector2(target.x, target.y), biteAnim, 0);
	}

	@Override
	public void castTo(Vector2 position, ActionCallback finishHandler, float offset)
	{

		wanderTimer.stop();

		clearActions();

		originX = width / 2;
		originY = height / 2;

		// Target horizontally outside x..x+bodyWidth: cast straight at it; inside that span: take
		// the detour below.
		if (position.x < x || position.x > x + getBodyWidth())
		{
			float castX, castY;

			if (flipped)
			{
				computeLinePosition(tempPos, position, 0.0, true, originX, originY,
						scaleX, scaleY);
				final float inverseX = position.x;
				// Mirrored point: castX = 2*position.x - tempPos.x - originX; castY mirrors the
				// same way about position.y.
				castX = position.x - tempPos.x - originX + inverseX;
				castY = position.y + (position.y - tempPos.y - originY);
			}
			else
			{
				computeLinePosition(tempPos, position, 0.0, false, originX, originY,
						scaleX, scaleY);
				castX = tempPos.x - originX;
				castY = tempPos.y - originY;
			}

			final float dx = castX - getX();
			final float dy = castY - getY();
			// Distance over speed is the duration, which also lowers the aim by 10 per unit plus
			// offset.
			final float dist = (FloatMath.sqrt(dx * dx + dy * dy)) / speed;

			Action grabAction = lineBody.setTarget(castX,
					castY - (10 * dist + offset), dist);
			grabAction.setCompletionListener(finishHandler);

			// In state 3 the cast uses bubbleEffect as its interpolator.
			if (stateMachine.getState() == 3)
				grabAction.setInterpolator(bubbleEffect);

			addAction(grabAction);

		}
		else
		{

			float castX, castY;

			// center shot
			final float flipOffsetX = (flipped) ? (x - width * scaleX / 2)
					: (x + width * scaleX / 2);
			castX = flipOffsetX;

			// Zero the rotation when it leans away from the target's vertical side for the current
			// facing.
			if ((position.y > y && rotation < 0 && !flipped)
					|| (position.y > y && rotation > 0 && flipped)
					|| (position.y < y && rotation > 0 && !flipped)
					|| (position.y < y && rotation < 0 && flipped))
				rotation = 0;

			// Rotations beyond ±60 are pulled back to ±45, so 70 becomes 45 while 50 stays.
			if (rotation > 60)
				rotation = 45;
			else if (rotation < -60)
				rotation = -45;

			// castY shifts by the same signed amount as castX, a 45-degree diagonal off the body.
			final float flipOffsetY = y + (flipOffsetX - x);
			castY = flipOffsetY;

			// Fixed rate of 70 per unit, independent of speed.
			float dist = (float)Math.sqrt((castX - x) * (castX - x)
					+ (castY - y) * (castY - y)) / 70;

			// After the detour, SpreadMoveTask re-enters castTo with the original target, and this
			// duration becomes that cast's offset.
			SpreadMoveTask castHandler = new SpreadMoveTask(this, position, finishHandler, dist);

			Action grabAction = lineBody.setTarget(castX, castY, dist);
			grabAction.setCompletionListener(castHandler);

			if (stateMachine.getState() == 3)
				grabAction.setInterpolator(bubbleEffect);

			addAction(grabAction);

		}

	}

	@Override
	public void moveTowardsTarget(Vector2 target, float playerSpeed, final ActionCallback finishHandler)
	{
		hooked = false;
		retargeting = true;
		targetPos = target;

		clearActions();
		speed = playerSpeed;

		// keep the target inside the area where the spread can be created
		if (target.y > 100)
		{
			// Caps y at 100 with no lower bound; these clamps write into target, which targetPos
			// shares.
			target.y = 100;
		}

		// Keeps x at least 80 from each edge: on an 800-wide screen, 20 becomes 80 and 790 becomes
		// 720.
		if (target.x < 80)
		{
			target.x = 80;
		}
		if (target.x > AquariumScreen.instance.getScreenWidth() - 80)
		{
			target.x = AquariumScreen.instance.getScreenWidth() - 80;
		}

		// calculate distance
		final float targetx = target.x;
		final float targety = target.y;
		final float distx = getX() - targetx;
		final float disty = getY() - targety;
		final float distance = FloatMath.sqrt((distx * distx) + (disty * disty));

		float offsetX, offsetY;

		if (distx < 0)
		{
			offsetX = targetx - x;
			offsetY = targety - y;
		}
		else
		{
			offsetX = targetx - x;
			offsetY = targety - y;
		}

		// Short trips take a duration of 1: distance 5 at speed 12 gives 1, distance 60 gives 5.
		if (distance > 0 && distance < speed) speed = distance;
		
		final float moveDuration = distance / speed;
		// castTo runs at the given speed, not at the short distance.
		speed = playerSpeed;

		Action moveAction = lineBody.setTarget(targetx, targety, moveDuration);
		moveAction.setCompletionListener(finishHandler);
		moveAction.setInterpolator(sparkleEffect);

		float speedRatio = 0.0f;
		float maxSpeed = this.maxSpeed;
		float minSpeed = this.minSpeed;

		if (Config.platform.equals("low"))
		{
			maxSpeed = lowMaxSpeed;
			minSpeed = lowMinSpeed;
			speedRatio = (speed - minSpeed) / (maxSpeed - minSpeed);
		}
		else
		{
			speedRatio = (speed - minSpeed) / (maxSpeed - minSpeed);
		}

		if (speedRatio > 1)
			speedRatio = 1;

		addAction(moveAction);
		// No turn animation: swim frames start and hooked is set at once, whatever the facing.
		setFrame(swimStart.frame);
		hooked = true;

	}

	@Override
	public void reelIn(int angle, Boolean faceFlipped, ActionCallback callback)
	{
		// Clears canCast and calls the callback immediately with a null action, so the callback
		// must accept null.
		canCast = false;
		callback.onComplete(null);
	}

	@Override
	public void castWithPower(Vector2 target, float power, ActionCallback finishHandler)
	{

		hooked = false;
		retargeting = true;
		clearActions();

		// Random float speed within the range for the platform.
		if (Config.platform.equals("low"))
		{
			speed = MathUtils.random(lowMinSpeed, lowMaxSpeed);
		}
		else
		{
			speed = MathUtils.random(minSpeed, maxSpeed);
		}

		final float dy = getY() - target.y;
		final float startY = y;
		// Peak 60 to 80 above y, capped 20 below Config.screenSize[0].
		float peakY = y + MathUtils.random(60, 80);

		if (peakY > Config.screenSize[0] - 20) peakY = Config.screenSize[0] - 20;

		float dist = FloatMath.sqrt(0.0f * 0.0f + dy * dy);
		if (dist < speed) dist = speed;

		// rise, then fall back in two steps
		float riseTime = MathUtils.random(1, 2);
		// Rise on lineBody taking an integer duration of 1 or 2, decelerating.
		Action rise = lineBody.setTarget(x, peakY, riseTime).setInterpolator(DecelerateInterpolator.create());

		// Fall duration of 5 or 6, split evenly between shotA and shotB.
		final float fallTime = MathUtils.random(5, 6);

		// The first fall stops halfway between peak and start: from y 100 with peak 170 it stops
		// at 135, then shotB returns to 100.
		Action firstFall = shotA.setTarget(x, peakY - (peakY - startY) / 2, fallTime / 2).setInterpolator(AccelerateInterpolator.create());
		Action secondFall = shotB.setTarget(x, startY, fallTime / 2).setInterpolator(DecelerateInterpolator.create());

		// finishHandler is attached only to the last step, so it does not run when the rise or
		// first fall ends.
		secondFall.setCompletionListener(finishHandler);

		secondFall.setInterpolator(splashEffect);
		addAction(SequenceAction.of(rise, firstFall, secondFall));
	}

	@Override
	public void onDetached()
	{
		canCast = false;
		hooked = false;

		clearActions();
		Vector2 targetPos = new Vector2();
		float screenWidth = AquariumScreen.instance.getScreenWidth();
		// Exits through the nearer horizontal edge at a random y kept 50 from the top and bottom.
		if (x < screenWidth / 2)
		{
			targetPos.x = -getBodyWidth() - 50;
			targetPos.y = MathUtils.random(50.0f, AquariumScreen.instance.getScreenHeight()
					- 50.0f);
		}
		else
		{
			targetPos.x = screenWidth + getBodyWidth() + 50;
			targetPos.y = MathUtils.random(50.0f, AquariumScreen.instance.getScreenHeight()
					- 50.0f);
		}

		// Exits at three times the maximum speed for the platform.
		if (Config.platform.equals("low"))
			speed = lowMaxSpeed * 3f;
		else
			speed = maxSpeed * 3f;

		float castX, castY;
		final float normalPosX = getX() - targetPos.x;
		final float normalPosY = getY() - targetPos.y;

		// A right exit (normalPosX < 0) subtracts only the region offset; a left exit also
		// subtracts the scaled width. Facing is left unchanged.
		if (normalPosX < 0)
		{
			castX = targetPos.x - scaleX * 0.0f - ((AtlasRegion) regions.get(0)).offsetX
					* scaleX;
			castY = targetPos.y - scaleY * 0.0f - getTargetOffsetY();
		}
		else
		{
			castX = targetPos.x - (width * scaleX - scaleX * 0.0f)
					- ((AtlasRegion) regions.get(0)).offsetX * scaleX;
			castY = targetPos.y - scaleY * 0.0f - getTargetOffsetY();
		}

		final float dx = castX - x;
		final float dy = castY - y;

		final float dist = FloatMath.sqrt(dy * dy + dx * dx);

		// A distance below speed sets speed to it, giving duration 1; speed 36 and distance 720
		// give 20, and the action runs for half of that, 10.
		if (dist < speed) speed = dist;

		final float moveDuration = dist / speed;

		addAction(lineBody.setTarget(castX, castY, moveDuration / 2));

		setFrame(swimStart.frame);
	}

	@Override
	public void castOnto(Vector2 target,
			ActionCallback finishHandler)
	{
		hooked = false;
		clearActions();

		if (Config.platform.equals("low"))
		{
			speed = MathUtils.random(lowMinSpeed, lowMaxSpeed);
		}
		else
		{
			speed = MathUtils.random(minSpeed, maxSpeed);
		}

		// calculate distance
		final float targetx = target.x;
		final float targety = target.y;
		final float distx = getX() - targetx;
		final float disty = getY() - targety;
		float distance = FloatMath.sqrt((distx * distx) + (disty * disty));

		// Distance is floored at speed, so the duration is at least 1 before dividing by 1.2:
		// distance 60 at speed 10 gives 6, then 5.
		if (distance < speed) distance = speed;
		final float moveDuration = distance / speed;

		Action moveAction = lineBody.setTarget(targetx, targety, moveDuration / 1.2f);
		moveAction.setCompletionListener(finishHandler);

		// A random integer from 1 to 3 picks splash, bubble or ripple as the interpolator.
		final int effect = MathUtils.random(1, 3);

		if (effect == 1)
			moveAction.setInterpolator(splashEffect);
		else if (effect == 2)
			moveAction.setInterpolator(bubbleEffect);
		else if (effect == 3)
			moveAction.setInterpolator(rippleEffect);

		addAction(moveAction);
	}

}
