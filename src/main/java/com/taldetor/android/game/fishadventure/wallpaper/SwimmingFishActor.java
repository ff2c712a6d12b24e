/*
 * Moves one wallpaper fish in three ways: chases, random swims and dashes. All of them reuse the
 * single motionBuilder and overwrite castSpeed. update calls findNearestFish about every 0.3 s; it
 * picks a scene fish in state 1 and passes it to chaseFish and moveToPoint, which end in
 * arrivalCallback. randomTimer is registered with timerManager in the constructor and lets
 * RandomTimerListener call swimTo toward target while canChase is true; moveToPointAtSpeed sets
 * that flag, and swimTo, dashTo and MoveCompleteListener clear it. fleeFrom turns a tap position
 * into a dashTo, which sets the speed to 0.03 and starts cooldownTimer so that CooldownListener
 * can set it back to 0.095. Every move method clears queued actions first, so a new move replaces
 * the one running.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.FloatMath;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.DebugLog;

import java.util.ArrayList;
import java.util.List;

import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.actions.ParallelAction;
import garteto.actions.RotateAction;
import garteto.actor.AiStateMachine;
import garteto.actor.FishActor;
import garteto.actor.MoveToAction;
import garteto.actor.SplashParticle;
import garteto.actor.WanderingFish;
import garteto.birdland.Parrot;
import garteto.easing.PooledEaseOut;
import garteto.interpolation.BubbleEasing;
import garteto.interpolation.RippleEasing;
import garteto.interpolation.SparkleEasing;
import garteto.util.GameTimer;

/**
 * Wallpaper fish that chases live fish from the scene and dashes away from taps. The inherited
 * castSpeed serves as the move speed: each move's duration is distance / castSpeed.
 */
public class SwimmingFishActor extends FishActor
{

	/**
	 * Read once, when randomTimer is built a few fields below, so changing it after construction
	 * does not change the timer's interval.
	 */
	public float timerInterval = 2.5f;
	/**
	 * Set by moveToPointAtSpeed and used by RandomTimerListener as the destination of random
	 * swims; onDetached declares its own local of the same name.
	 */
	public Vector2 target = new Vector2(0, 0);
	protected final int fleeDistance = 100;
	protected final float escapeDistance = 450;
	protected long timestamp = 0;
	final int turnLimit = 3;
	
	float velocityX = 0, velocityY = 0;
	float speedScale = 0;
	int turnState = 0;
	boolean moving = true;
	public boolean canChase = false;
	public boolean isIdle = false;
	public boolean isPaused = false;	
	/**
	 * Seconds accumulated since the last nearest-fish search in update.
	 */
	float idleTime = 0;
	
	public float turnProgress = 0;
	public float fadeProgress = 0;
	
	/**
	 * Interpolators obtained once and reused across moves: easeOut serves dashTo and swimTo,
	 * linearEasing serves moveToPointAtSpeed, and the other two are used only by swimTo's random
	 * pick.
	 */
	PooledEaseOut easeOut = PooledEaseOut.obtain();
	BubbleEasing sineEasing = BubbleEasing.obtain();
	RippleEasing swingEasing = RippleEasing.obtain();
	SparkleEasing	linearEasing	= SparkleEasing.obtain();
	
	/**
	 * One builder shared by every move; each setTarget call reconfigures it, which is why each
	 * move method clears the queued actions before adding it again.
	 */
	public MoveToAction motionBuilder = new MoveToAction(0, 0, 0);
	/**
	 * onAttached and restartSwim set state 2, and MoveCompleteListener sets state 1.
	 */
	public AiStateMachine stateController = new FishBehavior(this);
	/**
	 * dashTo replaces this timer's interval and restarts it on every dash.
	 */
	public GameTimer cooldownTimer = new GameTimer(1, false, false, new CooldownListener(this) );
	public GameTimer randomTimer = new GameTimer(timerInterval, true, false, new RandomTimerListener(this));
	
	/**
	 * Set true by dashTo and cleared by CooldownListener when cooldownTimer fires.
	 */
	protected boolean inCooldown = false;
	/**
	 * Attached to fleeing dashes and random swims; when one ends, canChase is cleared and the
	 * state becomes 1.
	 */
	protected ActionCallback moveCallback = new MoveCompleteListener(this);
	/**
	 * Completion callback for chases started from findNearestFish through chaseFish.
	 */
	private ActionCallback arrivalCallback = new FishActionCallback(this);
	/**
	 * Scratch vector written by computeTurnPosition in moveToPoint; its contents are meaningful
	 * only right after that call.
	 */
	protected Vector2 tempPosition = new Vector2();
		
	/**
	 * Receives randomTimer here and cooldownTimer in dashTo as frame listeners.
	 */
	public WallpaperRenderer timerManager;
	public WallpaperScene scene;
	
	// fish currently being chased
	WanderingFish targetFish = null;
	
	public SwimmingFishActor(Parrot parrot, ArrayList imgList, 
		WallpaperRenderer timerManager, WallpaperScene scene)
	{
		super( parrot, imgList );
		
		this.timerManager = timerManager;
		this.scene = scene;
		// timerManager must be non-null; the random timer starts running as soon as the fish is
		// built.
		this.timerManager.addFrameListener( this.randomTimer );
		randomTimer.start();
	}

	
	@Override
	public void setName(String name)
	{
		fishData.name = name;
	}
	
	public void restartSwim()
	{
		stateController.setState( 2 );
	}
	
	/**
	 * Stops the chase move once the food is caught.
	 */
	public void finishChase()
	{
		clearActions();
	}
	
	
	@Override
	public void onAttached()
	{
		DebugLog.log( "LWSwimmingFishActor", "changing position" );
		// Same state that restartSwim sets.
		stateController.setState( 2 );
	}

	
	@Override
	public void update(float delta)
	{
		// The search runs on the first frame after more than 0.3 s has accumulated, and that
		// frame's delta is not added. At 60 fps (delta about 0.0167) this is roughly every 20th
		// frame.
		if ( idleTime > 0.3f ) {
			idleTime = 0;
			findNearestFish();
		}
		else {
			idleTime += delta;
		}
		
		super.update( delta );
	}
	
	
	public void chaseFish( WanderingFish fish )
	{
		float dist = (float) Math.sqrt( (x - fish.x) * (x - fish.x) + (y - fish.y) * ( y - fish.y ) );
		// Speed is picked in 150..300, both inclusive. The aim point sits dist / speed * 10 below
		// the fish's y: dist 600 at speed 200 gives an offset of 30.
		castSpeed = MathUtils.random( 150, 300 );
		float offset = dist / castSpeed * 10;
		// The aim point goes through moveToPoint, which may replace castSpeed (400 for a target
		// inside the fish's horizontal span) or lower it for short moves.
		moveToPoint( new Vector2( fish.x, fish.y - offset ), this.arrivalCallback );
	}
	
	/**
	 * Turns the fish toward point and queues one move whose end places the mouth on point. Targets
	 * inside the fish's own horizontal span get a 0.5 s turn leg instead.
	 */
	public void moveToPoint( Vector2 point, ActionCallback callback )
	{
		double maxAngle = Math.PI / 4;
		
		// Stopped before the move is queued; the random timer is not restarted anywhere in this
		// method.
		randomTimer.stop();
		clearActions();
		
		// The half sizes also serve below as the offset from the computed mouth position to the
		// actor's corner.
		originX = width / 2f;
		originY = height / 2f;
		
		float yComponent = getY() - point.y;
		float xComponent = getX() - point.x;
		// atan of dy/dx keeps the angle within -90°..90° whatever the direction; facing is handled
		// by flip instead. From (0,0) to (100,50) the ratio is 0.5, giving about 0.46 rad (26.6°).
		double angle = Math.atan( yComponent / xComponent );

		Vector2 destination;
		
		float semiWidth = originX;
		float semiHeight = originY;
		
		float targetPointX = point.x;
		
		// target lies horizontally within the fish: swim to a turn point first
		if ( point.x >= x && point.x <= x + getWidth() )
		{
			// The turn leg runs for a fixed 0.5 s, so this speed is only stored for later moves.
			castSpeed = 400;
			
			// turn point calculation
			float turnX;
			// The turn point is 1.5 scaled widths ahead in the facing direction: width 100 at
			// scale 1 puts it 150 to the left when flipped and 150 to the right otherwise.
			if ( flipped ) {
				turnX = x - 1.5f * width * scaleX; 
			}
			else {
				turnX = x + 1.5f * width * scaleX;
			}
			
			// A tilt pointing away from the target's vertical side is reset to level. Beyond ±60°
			// it is then pulled back to ±45°, so 70 becomes 45.
			if ( point.y > y && rotation < 0 ) {
				rotation = 0;
			}
			else if ( point.y < y && rotation > 0 ) {
				rotation = 0;
			}
			
			if ( rotation > 60 ) {
				rotation = 45;
			}
			else if ( rotation < -60 ){
				rotation = -45;
			}			

			double radRotation = Math.toRadians ( rotation );
			// y on the line through the fish at its current tilt, taken at turnX: at 45° with
			// turnX 150 ahead, ratioY is y + 150.
			float ratioY = (float) (y + (Math.tan( radRotation ) * (turnX - x) ) );
			
			// The caller's callback is not attached to the turn leg directly; FishMoveCallback
			// holds it together with the original point.
			FishMoveCallback fishInternalCallback = new FishMoveCallback( this, point, callback );
			addAction( motionBuilder.setTarget( turnX, ratioY, 0.5f ).setCompletionListener( fishInternalCallback ) );	
			
			return;
			
		}
		else {
			// Outside the span, the fish first flips to face the target's side.
			if ( !flipped && point.x < getX() ) {
				flip( true );
			}
			else if ( flipped && point.x > getX() ) {
				flip( false );
			}
		}
		
		// The tilt is limited to ±45° (π/4).
		if( angle > maxAngle ) {
			angle = maxAngle;
		}
		else if( angle < -maxAngle ) {
			angle = -maxAngle;		
		}
		
		// Flipped, the offset from point to the computed mouth position is mirrored back across
		// point before the half sizes are removed. Unflipped, the half sizes are simply subtracted
		// from that position.
		if( flipped ) {
			
			// calculate mouth position after flip
			computeTurnPosition( tempPosition, point, angle, true, originX, originY, scaleX, scaleY );
			
			// tx = cx + ( x - gx )
			targetPointX = point.x + ( point.x - tempPosition.x ); // calculate X-axis for final position along angle
			
			destination = new Vector2( targetPointX -
							 semiWidth ,
							(point.y + (point.y - tempPosition.y) ) - semiHeight );
		}
		else {	
			computeTurnPosition( tempPosition, point, angle, false, originX, originY, scaleX, scaleY );
			
			destination = new Vector2( tempPosition.x - originX , tempPosition.y - originY );
		}
		
		xComponent = destination.x - getX();
		yComponent = destination.y - getY();
		
		float distance = FloatMath.sqrt( xComponent * xComponent + yComponent * yComponent );
		// Duration is taken before the clamp, so a move shorter than castSpeed lasts distance /
		// castSpeed; the clamp only lowers the stored speed.
		float duration = distance / castSpeed;
		
		if ( distance < castSpeed ) {
			castSpeed = distance;
		}
		
		// The fish takes the clamped angle as its tilt, so it is never more than 45°.
		rotation = (float) Math.toDegrees( angle );
		
		motionBuilder.setTarget( destination.x, destination.y, duration ).setCompletionListener(null);
		addAction( motionBuilder.setTarget( destination.x, destination.y, duration ).setCompletionListener( callback ) );
		// The animation jumps to swimStart's frame as the move begins.
		setFrame( swimStart.frame );

	}
	
	/**
	 * Writes into position the point that sits the scaled mouth-to-centre offsets away from point,
	 * rotated by angle. Both branches use the same formula, so the flipped argument does not
	 * change the result. At angle 0, with mouthPosition (90,30), half size (50,25) and scale 1,
	 * the offsets are 40 and 5, giving point minus (40,5); moveToPoint then subtracts (50,25)
	 * more, so the corner lands at point minus (90,30).
	 */
	protected void computeTurnPosition( Vector2 position, Vector2 point, double angle, 
		boolean flipped, float halfWidth, float halfHeight, float scaleX, float scaleY )
	{
		if ( flipped ) {
			
			// a + ( (y2 - y1) * sin( angle) ) - ( ( x2 - x1) * cos( angle ) )
			position.x = (float) ( point.x +
							( Math.abs( mouthPosition.y * scaleY - halfHeight * scaleY ) * Math.sin( angle ) ) -
							( Math.abs( mouthPosition.x * scaleX - halfWidth * scaleX ) * Math.cos( angle ) )  );	
			
			// b - ( (x2 - x1) * sin( angle ) ) - ( (y2 - y1) * cos( angle ) )
			position.y = (float) ( point.y - ( Math.abs( mouthPosition.x * scaleX - halfWidth * scaleX )  * Math.sin( angle ) ) -
							( Math.abs( mouthPosition.y * scaleY - halfHeight * scaleY ) * Math.cos( angle ) )  );
		}
		else {
			// a + ( (y2 - y1) * sin( angle) ) - ( ( x2 - x1) * cos( angle ) )
			position.x = (float) ( point.x +
							( Math.abs( mouthPosition.y * scaleY - halfHeight * scaleY ) * Math.sin( angle ) ) -
							( Math.abs( mouthPosition.x * scaleX - halfWidth * scaleX ) * Math.cos( angle ) )  );
			
			// b - ( (x2 - x1) * sin( angle ) ) - ( (y2 - y1) * cos( angle ) )
			position.y = (float) ( point.y - ( Math.abs( mouthPosition.x * scaleX - halfWidth * scaleX )  * Math.sin( angle ) ) -
							( Math.abs( mouthPosition.y * scaleY - halfHeight * scaleY ) * Math.cos( angle ) )  );			
		}
	}
	
	
	/**
	 * destSpeed becomes castSpeed, capped at the distance, so short moves last exactly 1.
	 * Distance 50 at speed 200 gives 1; distance 800 gives 4.
	 */
	public void moveToPointAtSpeed( Vector2 point, float destSpeed, ActionCallback callback )
	{
		moving = true;
		// The stored point is also where later random swims head.
		target = point;
		clearActions();
		
		boolean flipRequired = false;
		castSpeed = destSpeed;
		
		float xComponent = getX() - point.x;
		float yComponent = getY() - point.y;
		
		float targetX = point.x;
		float targetY = point.y;
		
		float distance = FloatMath.sqrt( yComponent * yComponent + xComponent * xComponent );
		
		// A target to the right (xComponent < 0) needs a flip only if the fish is currently
		// flipped, and a target to the left only if it is not.
		if ( xComponent < 0 )
		{
			flipRequired = flipped;	
		}
		else
		{
			flipRequired = !flipped;
		}
		

		// The distance > 0 guard keeps castSpeed when the fish is already at the point, so
		// duration becomes 0 rather than 0/0.
		if ( distance > 0 && distance < castSpeed )
		{
			castSpeed = distance;
		}	
		
		float duration = distance / castSpeed;
		
		Action motion = motionBuilder.setTarget( targetX, targetY, duration );
		
		motion.setCompletionListener( callback );
		motion.setInterpolator( linearEasing );
		
		double slope = ( y - point.y ) / ( x - point.x );
		// tilt grows with speed, capped at 0.7
		float speedRatio = ( ( castSpeed - minSpeed) / ( maxSpeed - minSpeed) );
		speedRatio = speedRatio > 1 ? 0.70f : speedRatio;
		float degrees = speedRatio * ( float )Math.toDegrees( Math.atan( slope ) );
		// The 0.1 s rotation runs alongside the move.
		addAction( ParallelAction.obtain ( RotateAction.obtain (degrees, 0.1f) , motion) );
	
		// With a flip animation, FishTurnListener is set on flipEnd and canChase is left unchanged
		// here. Otherwise the sprite flips at once and canChase becomes true, which lets
		// RandomTimerListener start swims.
		if ( flipRequired && flipEnd != null )
		{
			flipEnd.listener = new FishTurnListener( this );
			setFrame( flipStart.frame );
			setSpeed( 0.04f );
		}
		else
		{
			if ( flipRequired )
				setFlipped( ! flipped );
			
			setFrame( swimStart.frame );
			canChase = true;
		}
		
		
	}
	
	/**
	 * Leaves through the nearer side edge, 50 beyond it, at a random y at least 50 from the top
	 * and bottom. It moves at speed maxSpeed over half the computed duration.
	 */
	@Override
	public void onDetached()
	{
		// Chasing is disabled first so no random swim replaces the exit move.
		canChase = false;
		clearActions();
		
		Vector2 target = new Vector2();
		
		float screenWidth = ScreenMetrics.getScaledWidth();
		
		if ( x < screenWidth / 2.0f )
		{
			target.x = -getWidth() - 50;
			target.y = MathUtils.random( 50f, ScreenMetrics.getScreenHeight() - 50 );
		}
		else
		{
			target.x = screenWidth + getWidth() + 50;
			target.y = MathUtils.random( 50f, ScreenMetrics.getScreenHeight() - 50 );
		}
		
		castSpeed = maxSpeed;	
		
		float distance;
		float duration;
		
		float targetX = 0;
		float targetY = 0;
		
		
		float xComponent = getX() - target.x;
		float yComponent = getY() - target.y;
		
		if ( xComponent < 0 )
		{
			flip( false );
			// Facing right, the scaled atlas offsetX of the first region and the body offset are
			// subtracted, so the drawn body rather than the frame corner reaches the target.
			targetX = target.x - (scaleX * 0) - ((TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX ;
			targetY = target.y -( scaleY * 0 ) - getBodyOffset() ;
			
			xComponent = targetX - x;
			yComponent = targetY - y;			
		}
		else
		{
			flip( true );
			// Facing left, one scaled width is also subtracted, which lines up the sprite's far
			// edge.
			targetX = target.x - ( width * scaleX - ( scaleX * 0 ) ) - ((TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;
			targetY = target.y -( scaleY * 0 ) - getBodyOffset();
			
			xComponent = targetX - x;
			yComponent = targetY - y;
		}
		
		distance = FloatMath.sqrt( yComponent * yComponent + xComponent * xComponent );
		
		if ( distance < castSpeed )
		{
			castSpeed = distance;
		}
		
		duration = distance / castSpeed;
		
		// Tilts along the exit path; no callback is attached, so nothing runs when the fish
		// leaves.
		rotation = (float) Math.toDegrees( Math.atan( (y - targetY) / (x - targetX) ) );
		
		// A distance of 900 at maxSpeed 300 gives duration 3, so the move runs for 1.5 s.
		addAction( motionBuilder.setTarget( targetX, targetY, duration / 2 ) );
		setFrame( swimStart.frame );
		
	}
	
	/**
	 * Fast eased move to point. speed (0..1) sets both the tilt and how much the duration shrinks,
	 * and it starts the cooldown that restores the normal speed.
	 */
	public void dashTo( Vector2 point, float speed, ActionCallback callback, boolean playAnim ) 
	{

		clearActions();
		inCooldown = true;
		canChase = false;
		moving = true;
		clearActions();

		// A float picked between minSpeed and maxSpeed; distances shorter than this lower it
		// below.
		castSpeed = MathUtils.random( minSpeed, maxSpeed );
		
		float xComponent = getX() - point.x;
		float yComponent = getY() - point.y;
		
		float targetX = point.x;
		float targetY = point.y;
		
		// The same sprite-offset adjustment as in onDetached: the fish faces right for targets to
		// its right.
		if ( xComponent < 0 )
		{
			flip( false );
			targetX = point.x - (scaleX * 0) - ((TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX ;
			targetY = point.y -( scaleY * 0 ) - getBodyOffset() ;
			
			xComponent = targetX - x;
			yComponent = targetY - y;			
		}
		else
		{
			flip( true );
			targetX = point.x - ( width * scaleX - ( scaleX * 0 ) ) - ((TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;
			targetY = point.y -( scaleY * 0 ) - getBodyOffset();
			
			xComponent = targetX - x;
			yComponent = targetY - y;
		}
		
		float distance = FloatMath.sqrt( yComponent * yComponent + xComponent * xComponent );
		
		if ( distance > 0 && distance < castSpeed )
		{
			castSpeed = distance;
		}
		
		float duration = distance / castSpeed;
		
		// The slope is scaled by speed before atan, so speed 0.5 halves it; the result is then
		// limited to ±30°.
		float rotation = (float) Math.toDegrees( Math.atan( ( (y - targetY) / (x - targetX) ) * speed ) );
		
		// The tilt is limited to 30° either way.
		if ( rotation > 30 ) { rotation = 30; }
		else if ( rotation < -30 ) { rotation = -30; }
		
		// The whole right side is the divisor, so speed 1 divides by 3, 0.5 by 2.5 (0.75 * 2 + 1),
		// and 0.01 by about 1.04.
		duration  /=  (float) ( ( 1 - (1- speed) * (1-speed) ) * 2 ) + 1;
		
		Action motion = motionBuilder.setTarget( targetX, targetY, duration );
		motion.setCompletionListener( callback );
		motion.setInterpolator( easeOut );
		addAction( ParallelAction.obtain( RotateAction.obtain( rotation, 0.2f ), motion ) );
		if ( playAnim )
			setFrame( swimStart.frame );
		
		// The cooldown lasts a tenth of the move: a 2 s dash ends its cooldown after 0.2 s.
		// Meanwhile the speed stays 0.03, until CooldownListener sets 0.095.
		cooldownTimer.interval = duration * 0.1f;
		cooldownTimer.reset();
		cooldownTimer.start();
		setSpeed( 0.03f );		
		timerManager.addFrameListener( cooldownTimer );
	}
	
	/**
	 * Same as the full dashTo, with the swim animation started.
	 */
	public void dashTo( Vector2 point, float speed, ActionCallback callback )
	{
		this.dashTo( point, speed, callback, true );
	}
	
	
	/**
	 * Random speed in minSpeed..maxSpeed, 20% shorter duration, and one of three easing
	 * curves picked evenly. No flip or tilt.
	 */
	public void swimTo( Vector2 point, ActionCallback callback )
	{
		canChase = false;
		clearActions();
		
		castSpeed = MathUtils.random( minSpeed, maxSpeed );
		
		float xComponent = getX() - point.x;
		float yComponent = getY() - point.y;
		
		float targetX = point.x;
		float targetY = point.y;
		
		float distance = FloatMath.sqrt( xComponent * xComponent + yComponent * yComponent );
		
		if ( distance > 0 && distance < castSpeed )
		{
			castSpeed = distance;
		}
		
		float duration = distance / castSpeed;
		
		// The division by 1.2 shortens the move: distance 600 at speed 200 gives 3, run over 2.5
		// s.
		Action motion = motionBuilder.setTarget( targetX, targetY, duration / 1.2f );
		
		motion.setCompletionListener( callback );
		// Inclusive range, so each of the three easings is equally likely.
		int effect = MathUtils.random( 1, 3 );
		if ( effect == 1 )
			motion.setInterpolator( easeOut );
		else if ( effect == 2 )
			motion.setInterpolator( sineEasing );
		else if ( effect == 3 )
			motion.setInterpolator( swingEasing );
		
		addAction( motion );
		setFrame( swimStart.frame );
		
	}
	
	@Override
	public boolean touchDragged(float x, float y, int pointer)
	{		
		// Drags and releases are never consumed by this fish.
		return false;
	}

	@Override
	public boolean onTouchUp(float x, float y, int pointer)
	{
		return false;
	}
	
	/**
	 * Dashes away from a tap at (xPos, yPos); the closer the tap, the larger the fraction of the
	 * way to the chosen edge point the fish covers.
	 */
	public void fleeFrom( float xPos, float yPos)
	{
		Vector2 position = new Vector2();
		float spd = 1.0f;
		float screenWidth = ScreenMetrics.getScaledWidth();
		float screenHeight = ScreenMetrics.getScreenHeight();
		
		int padding = 120;

		float dx = getX() - xPos;
		float dy = getY() - yPos;
		float distance = FloatMath.sqrt( dx * dx  + dy * dy );
		
		// A tap 30 away gives 0.75; at 120 or farther the value drops to 0 or below and is set to
		// 0.01.
		spd = 1 - (distance / 120f);
		
		if ( spd > 1 ) { spd = 1; }
		if ( spd < 0 ) { spd =  0.01f; }
		
		DebugLog.log( "spd="+spd , " dist=" + distance );
		
		// A tap within 120 of the right edge sends the fish toward x = 25, and one near the left
		// edge toward the right edge. Otherwise the fish heads to the side opposite the tap,
		// judged from its centre.
		if ( Math.abs( screenWidth - xPos ) < padding )
		{
			position.x = 25;
		}
		else if ( Math.abs( 0 - xPos) < padding )
		{
			position.x = screenWidth - 25;
		}
		else if ( this.getX() + (width * scaleX) / 2 < xPos )
		{
			position.x = 25;
		}
		else 
		{
			position.x = screenWidth - 25;
		}
		
		// The new y moves up to 50 * spd away from the tap's side, picked at random.
		if ( getY() < yPos )
		{
			position.y = MathUtils.random( y - ( 50 * spd ), y );
		}
		else
		{
			position.y = MathUtils.random( y, y + ( 50 * spd ) );
		}
		
		// Only the fraction spd of the horizontal gap is covered: x 500 toward 25 at spd 0.75 ends
		// at 143.75.
		position.x = this.getX() - ( this.getX() - position.x ) * spd;
		dashTo( position, spd, moveCallback );
		
	}	
	
	@Override
	public boolean touchDown(float x, float y, int pointer)
	{
		// A hit is consumed even when happiness is already high.
		if ( hit( x, y ) != null ) 
		{   
			// 90% from maxHappiness
			if (fishData.happiness < fishData.maxValue * 0.9f) {
				scene.emitBubbles(getX(), getY(), getWidth(), getHeight(), 3);
				fishData.happiness = fishData.maxValue;
			}
			return true;
		}
		else
			return false;

	}

	@Override
	public void onRecycle()
	{
		// Queued actions are dropped before the superclass recycles the actor.
		clearActions();
		super.onRecycle();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void findNearestFish()
	{
		float minDistance = Float.MAX_VALUE, distance;
		float minXDistance = Float.MAX_VALUE, minYDistance = Float.MAX_VALUE;
		Particle closestFish = null, xFish = null, yFish = null;
		
		// A chased fish that leaves state 1 is dropped, so a new target can be searched for in the
		// same call.
		if ( targetFish != null ) {
			if ( targetFish.getState() != 1 ) {
				targetFish = null;
			}
		}
		
		// A new search, and so a new chaseFish call, happens only while no target is held; a
		// target that stays in state 1 is not chased again from here.
		if ( targetFish == null )
		{
			List list = scene.fishGroup.getActors();		
			float xDiff, yDiff;
			
			for ( int i=0;i<list.size();i++ )
			{
				Particle fish = (Particle) list.get(i);
								
				if ( fish.getState() != 1 )
					continue;
				
				xDiff = Math.abs( x - fish.x );
				yDiff = Math.abs( y - fish.y );
				
				// Squared distance, which the thresholds below match by comparing with 350 * 350.
				distance = xDiff * xDiff + yDiff * yDiff;
				
				if ( xDiff < minXDistance ) {
					minXDistance = xDiff;
					xFish = fish;
				}
				
				if ( yDiff < minYDistance) {
					minYDistance = yDiff;
					yFish = fish;
				}
				
				if ( distance < minDistance ) 
				{
					minDistance = distance;
					closestFish = fish;
				}
			}
			
			// Horizontal closeness wins first: a fish 200 across and 300 down is picked over one
			// 260 across and level with the fish, although the second is nearer (260 against about
			// 360). Otherwise the closest fish is taken if it lies within 350.
			if ( minXDistance < 250 ) {
				targetFish = xFish;
			}
			else if ( minDistance < 350 * 350) {
				targetFish = closestFish;
			} else if ( minDistance < 150 ) {
				targetFish = yFish;
			}
					
			if ( targetFish != null ) {
				DebugLog.logDebug ( "state : " + targetFish.getState() +
									" size: " + targetFish.y );
				// The chase starts once, at the moment a target is picked.
				chaseFish( targetFish );
			}
			
		}
		
	}
}
