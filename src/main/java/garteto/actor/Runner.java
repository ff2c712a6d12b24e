/*
 * Moves this actor through lineBody actions: casting at bait, swimming to targets and leaving the
 * screen, all built on FishHook's shared fields such as speed, flipped, hooked and the frame
 * markers. When the target lies beside the body, castTo casts straight at it. When the target is
 * under the body, castTo first moves to a diagonal point and lets RunnerMoveTask call castTo
 * again. moveTowardsTarget either plays a turn animation that RunnerTurnListener completes, or
 * flips at once. Taps go through touchDown to findNearestBait, and tapPending stays true until
 * RunnerResetListener or pullTowards clears it.
 */
package garteto.actor;

import android.util.FloatMath;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import garteto.birdland.Parrot;
import garteto.util.Config;
import garteto.scene.AquariumScreen;
import garteto.data.RewardNotifier;
import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.action.ActionFactory;
import garteto.shop.FishDialog;

public class Runner extends FishHook
{


    // =========================================================
    // Fields
    // =========================================================
    
    Boolean tapPending = false;
    
    /**
     * Only ever cleared in this class, by touchDown and pullTowards.
     */
    private Boolean fleeing = false;

    /**
     * Scratch vector reused by each pullTowards call for the local touch point, so it is
     * overwritten every time.
     */
    private Vector2 tmpPoint = new Vector2();
    private ActionCallback idleHandler = new RunnerIdleHandler(this);
    
    public Runner(Parrot fish, ArrayList frames)
    {
        super(fish, frames);
        // A normal speed range and a lower range, the latter used when Config.platform is "low";
        // speed starts at the normal maximum.
        minSpeed = 5.0f;
        maxSpeed = 12.0f;
        lowMinSpeed = 2.0f;
        lowMaxSpeed = 11.0f;
        speed = maxSpeed;
        // RunnerIdleHandler becomes the wander callback and chooses the next state when a wander
        // ends.
        wanderAnim = idleHandler;
    }
    
    @Override
    public void moveToBait(WanderingFish target)
    {
        clearActions();
        // Integer speed from 50 to 100, far above the swim range, for the rush to the bait's
        // position, with biteAnim as the completion.
        speed = MathUtils.random(50, 100);
        AquariumScreen.instance.gameContainer.addToGroup(AquariumScreen.instance.fishGroup, this);
        castTo(new Vector2(target.x, target.y), biteAnim, 0);
    }
    
    @Override
    public void castTo(Vector2 position, ActionCallback finishHandler, float offset)
    {
        
        // Clamps y to 60..120 by writing into the caller's vector, which RunnerMoveTask later
        // passes back in already clamped.
        if (position.y > 120)
            position.y = 120;
        else if (position.y < 60)
            position.y = 60; 

        // Stops wandering and drops pending actions before the new cast is queued.
        wanderTimer.stop();
        
        clearActions();

        // Body-center origin, used by computeLinePosition and subtracted below so the center lands
        // on the cast point.
        originX = width / 2;
        originY = height / 2;
        
        // Target horizontally outside x..x+bodyWidth: cast straight at it; inside that span: take
        // the detour in the else branch.
        if (position.x < x || position.x > x + getBodyWidth())
        {
            // Faces the target: flips when it is left of x while unflipped, and unflips when it is
            // right of x while flipped.
            if (!flipped && position.x < getX())
            {
                setFlipped(true);
            }
            else if (flipped && position.x > getX())
            {
                setFlipped(false);
            }
            
            float castX, castY;
            
            if (flipped)
            {
                // Mirrored point: castX = 2*position.x - tempPos.x - originX, so target x 200,
                // tempPos.x 150 and originX 20 give 230; castY mirrors the same way about
                // position.y.
                computeLinePosition(tempPos, position, 0.0, true, originX, originY, scaleX, scaleY);
                final float inverseX = position.x;
                castX = position.x - tempPos.x - originX + inverseX;
                castY = position.y + (position.y - tempPos.y - originY);
            }
            else
            {
                computeLinePosition(tempPos, position, 0.0, false, originX, originY, scaleX, scaleY);
                castX = tempPos.x - originX;
                castY = tempPos.y - originY;
            }
                    
            final float dx = castX - getX();
            final float dy = castY - getY();
            // Distance over speed is the duration: dx 30, dy 40 and speed 10 give 5.
            final float dist = (FloatMath.sqrt(dx * dx + dy * dy)) / speed;

            // Lowers the aim by 10 per unit of duration plus offset, so duration 5 with offset 0
            // aims 50 below castY.
            Action grabAction = lineBody.setTarget(castX, castY - (10 * dist + offset) , dist);
            grabAction.setCompletionListener(finishHandler);
            
            // In state 3 the cast uses bubbleEffect as its interpolator.
            if (stateMachine.getState() == 3)
                grabAction.setInterpolator(bubbleEffect);                    

            addAction(grabAction);
            
        }
        else
        {
            // target is under the body: move to the center shot position first, then cast again
            float castX, castY, dist;
            
            // Detour point half a scaled width toward the facing side, with y shifted by the same
            // signed amount: width 100 at scale 1 gives (x+50, y+50) unflipped and (x-50, y-50)
            // flipped.
            final float flipOffsetX = (flipped)?(x - width * scaleX / 2):(x + width * scaleX / 2);
            castX = flipOffsetX;
            final float flipOffsetY = y + (flipOffsetX - x );
            castY = flipOffsetY;
            
            // Fixed rate of 70 per unit that ignores speed: the 50,50 offset gives about 1.01.
            dist = (float) Math.sqrt((castX - x) * (castX - x)+ (castY - y) * (castY - y)) / 70;
            
            // After the detour, RunnerMoveTask re-enters castTo with the original target, and this
            // detour duration becomes that cast's offset.
            RunnerMoveTask castHandler = new RunnerMoveTask(this, position, finishHandler, dist);
            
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

        // Clamps y to 100..120 in place; targetPos holds the same vector and so sees the clamped
        // value.
        if (target.y > 120)
            target.y = 120;
        else if (target.y < 100)
            target.y = 100;

        // hooked stays false until the turn listener or the immediate flip below sets it.
        canCast = false;
        hooked = false;
        retargeting = true;
        targetPos = target;

        clearActions();
        speed = playerSpeed;

        // calculate distance
        final float targetx = target.x;
        final float targety = target.y;
        final float distx = getX() -targetx;
        final float disty = getY() -targety;
        final float distance = FloatMath.sqrt((distx * distx) + (disty * disty));
        
        boolean flipNow = false;
        float castX = 0, castY= 0; 
        
        // distx < 0 means the target is to the right; a flip is needed when moving right while
        // flipped or left while unflipped.
        if (distx < 0)
        {
            castX = targetx - x;
            castY = targety - y;
            if (flipped)
                flipNow = true;
        }
        else
        {
        	castX = targetx - x;
            castY = targety - y;
            if (!flipped)
                flipNow = true;
        }    

        // Short trips take a duration of 1: distance 5 at speed 12 sets speed to 5; distance 60
        // gives 5; distance 0 gives a zero duration.
        if (distance > 0 && distance < speed)
            speed = distance;
        
        
        final float moveDuration = distance/speed;
        // castTo runs at the given speed, not at the short distance.
        speed = playerSpeed;
        Action moveAction = lineBody.setTarget(targetx, targety, moveDuration);
        moveAction.setCompletionListener(finishHandler);
        moveAction.setInterpolator(sparkleEffect);
 
        double slope = (y - targety) / (x - targetx);
        
        float maxSpeed = Config.platform.equals("low")?lowMaxSpeed:this.maxSpeed;
        float minSpeed = Config.platform.equals("low")?lowMinSpeed:this.minSpeed;

        float speedRatio = (speed - minSpeed)/(maxSpeed - minSpeed);
        
        if (speedRatio > 1) speedRatio = 1;
        
        addAction(moveAction);
        // With a flipEnd frame, the turn frames play at 0.04 each and RunnerTurnListener flips and
        // sets hooked at flipEnd; without it, the flip and hooked happen now.
        if (flipNow && flipEnd != null)
        {
            flipEnd.listener = new RunnerTurnListener(this);
            setFrame(flipStart.frame);
            setFrameDuration(0.04f);
        }
        else
        {
            if (flipNow)
                setFlipped(!flipped);
            setFrame(swimStart.frame);
            hooked = true;
        }
    }
    
    
    @Override
    public void onDetached()
    {
        canCast = false;
        hooked = false;

        clearActions();
        // Exit target whose y stays 0; the move below keeps the current y and uses only castX.
        Vector2 targetPos = new Vector2();
        float screenWidth = AquariumScreen.instance.getScreenWidth();
        // Leaves through the nearer horizontal edge, body width plus 50 beyond it.
        if (x < screenWidth / 2)
        {
            targetPos.x =  -getBodyWidth() - 50;
        }
        else
        {
            targetPos.x = screenWidth + getBodyWidth() + 50;
        }
        
        if (Config.platform .equals("low"))
        	speed = lowMaxSpeed;
        else 
        	speed = maxSpeed;

        final float castX, castY;
        final float normalPosX = getX() - targetPos.x;
        
        // A negative normalPosX means the exit is to the right, so the actor faces right; a left
        // exit faces left and also subtracts the scaled width.
        if (normalPosX < 0)
        {
            setFlipped(false);
            castX = targetPos.x - scaleX * 0.0f - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            castY = targetPos.y - scaleY * 0.0f - getTargetOffsetY();
            
        }
        else
        {
            setFlipped(true);
            castX = targetPos.x - (width * scaleX - scaleX * 0.0f) - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            castY = targetPos.y - scaleY * 0.0f - getTargetOffsetY();
        }

        final float dx = castX - x;

        // dx / speed is the duration, raised to at least speed, so every leftward (negative) dx
        // gets speed itself; at speed 12, dx 600 gives 50 and dx -300 gives 12.
        float dist = dx / speed;
        
        if (dist < speed)
        	dist = speed;
        
        addAction(lineBody.setTarget(castX, y, dist));

        setFrame(swimStart.frame);
    }

    @Override
    public boolean touchDown(final float x, final float y, int pointer)
    {
        // Only touches where findBaitAt finds something are handled; all others return false.
        if (findBaitAt(x, y) != null)
        {
            if (AquariumScreen.interactionMode == 2)
            {
                FishDialog.getInstance().showFishInfo(this);
                return true;
            }
            else if (AquariumScreen.interactionMode == 1)
            {
                // Below 90% of maxValue a tap splashes, shows a reward at the body center and
                // fills happiness: with maxValue 100, happiness 85 rewards and 95 does not.
                if (owner.happiness < owner.maxValue * 0.9f)
                {
                    SplashParticle.emitSplash(getX(), getY(), getBodyWidth(), getBodyHeight(), 3);
                    RewardNotifier.getInstance().showRewardItemAt(2, fishData, getX() + getBodyWidth() * 0.5f, getY() + getBodyHeight() * 0.5f);
                    owner.happiness = owner.maxValue;
                }
              
                if (fleeing)
                    fleeing = false;
                
                // The tap animation starts only when none is pending, so repeated taps do not
                // restart it.
                if (tapPending == false)
                {
                    findNearestBait();
                }
                return true;
            }
        }
        return false;
    }    

    public void findNearestBait()
    {
        tapPending = true;
         
        hooked = false;
        retargeting = true;
        
        clearActions();
        // Centers the origin on the current frame, then plays from actionStart;
        // RunnerResetListener fires at actionEnd.
        originX = getFrameWidth(currentFrame) / 2f;
        originY = getFrameHeight(currentFrame) / 2f;
        setFrame(actionStart.frame);
        
        actionEnd.listener = new RunnerResetListener(this);
    }

    @Override
    public void pullTowards(final float x, final float y)
    {

        final Vector2 target = tmpPoint;
        ActionFactory.toLocalCoordinates(this, x, y, target);
        
        // In mode 1 a touch over bait is left to touchDown and causes no pull; any other touch
        // clears tapPending and fleeing, then pulls.
        if (findBaitAt(target.x, target.y) == null || AquariumScreen.interactionMode != 1)
        {
            tapPending = false;
            if (fleeing)
                fleeing = false;
            super.pullTowards(x, y);
        }
    }


}
