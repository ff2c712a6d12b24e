/*
 * A FishHook whose moves are lineBody.moveTo actions and whose facing is managed through
 * setFlipped and flip animations. castTo steers to a target, first taking a short step and calling
 * itself again through TargetMoveListener when target.x lies between x and x plus getWidth().
 * moveTowardsTarget swims to a point at a given speed and plays the flip animation when it must
 * turn. castWithPowerAndArc makes a fast tilted dash and starts pullTimer, reelIn turns to a
 * requested facing, and onDetached swims past the nearer side edge. Moves made by castTo while the
 * state machine is in state 3 get bubbleEffect.
 */
package garteto.actor;

import android.util.FloatMath;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;
import java.util.ArrayList;
import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.actions.ParallelAction;
import garteto.birdland.Parrot;
import garteto.scene.AquariumScreen;
import garteto.util.Config;

public class TargetingFish extends FishHook
{

    public TargetingFish(Parrot fish, ArrayList frames)
    {
        super(fish, frames);
    }

    @Override
    public void castTo(Vector2 target, ActionCallback callback, float yOffset)
    {
        wanderTimer.stop();
        stopMovement();
        // The pivot is centred before either branch; computeLinePosition below receives it.
        originX = width / 2.0F;
        originY = height / 2.0F;
        // The first step moves half the scaled width the way the fish faces; TargetMoveListener
        // then repeats castTo.
        if (target.x >= x && target.x <= x + getWidth())
        {
            float destX;
            if (flipped)
            {
                destX = x - (width * scaleX) / 2.0F;
            } else
            {
                destX = x + (width * scaleX) / 2.0F;
            }
            // A rotation pointing away from the target in y is cleared: for example, target.y
            // greater than y with rotation below 0 while not flipped, or with rotation above 0
            // while flipped.
            if (target.y > y && rotation < 0.0F && !flipped || target.y > y && rotation > 0.0F && flipped || target.y < y && rotation > 0.0F && !flipped || target.y < y && rotation < 0.0F && flipped)
            {
                rotation = 0.0F;
            }
            // A rotation beyond 60 in either direction is pulled back to 45 with its sign kept;
            // values from -60 to 60 stay as they are.
            if (rotation > 60F)
            {
                rotation = 45F;
            } else
            if (rotation < -60F)
            {
                rotation = -45F;
            }
            float startY = y;
            // destY changes by the same amount as destX, a 45-degree step; for example, width 80
            // and scaleX 1 unflipped give x plus 40 and y plus 40.
            float destY = startY + (destX - x);
            // The step's length is divided by 70, so the 40 by 40 step lasts about 56.6 / 70, or
            // 0.81.
            float duration = (float)Math.sqrt((destX - x) * (destX - x) + (destY - startY) * (destY - startY)) / 70F;
            // TargetMoveListener stores the duration as its third argument, so the repeated castTo
            // gets it as yOffset.
            ActionCallback moveListener = new TargetMoveListener(this, target, callback, duration);
            MoveToAction moveAction = lineBody.moveTo(destX, destY, duration);
            if (stateMachine.getState() == 3)
            {
                moveAction.addEffect(bubbleEffect);
            }
            addAction(moveAction.setCallback(moveListener));
            return;
        }
        // Outside that band the fish turns toward the target: not flipped with target.x below
        // getX() flips it, and flipped with target.x above getX() unflips it.
        if (!flipped && target.x < getX())
        {
            setFlipped(true);
        } else
        if (flipped && target.x > getX())
        {
            setFlipped(false);
        }
        float destX;
        float destY;
        if (flipped)
        {
            // In the flipped case the computed point is reflected through target.
            computeLinePosition(tempPos, target, 0.0D, true, originX, originY, scaleX, scaleY);
            float targetX = target.x;
            // This works out to 2 times target.x minus tempPos.x minus originX, and likewise for
            // y; for example, target (100, 50), tempPos (120, 60) and origin (20, 10) give (60,
            // 30).
            destX = target.x - tempPos.x - originX + targetX;
            destY = target.y + (target.y - tempPos.y - originY);
        } else
        {
            computeLinePosition(tempPos, target, 0.0D, false, originX, originY, scaleX, scaleY);
            // Unflipped, tempPos (120, 60) with origin (20, 10) gives (100, 50).
            destX = tempPos.x - originX;
            destY = tempPos.y - originY;
        }
        float dxSquared = (destX - getX()) * (destX - getX());
        float dySquared = (destY - getY()) * (destY - getY());
        // Unlike the other moves, short distances are not raised to speed here, so distance 50 at
        // speed 100 lasts 0.5.
        float duration = FloatMath.sqrt(dxSquared + dySquared) / speed;
        // The end point is lowered by 10 per unit of duration plus yOffset. For example, duration 2 with
        // yOffset at 0 lowers it by 20.
        MoveToAction moveAction = lineBody.moveTo(destX, destY - (10F * duration + yOffset), duration);
        if (stateMachine.getState() == 3)
        {
            moveAction.addEffect(bubbleEffect);
        }
        // The caller's callback runs when this final move ends; in the first branch
        // TargetMoveListener carries it forward.
        addAction(moveAction.setCallback(callback));
        setFrame(swimStart.frame);
    }

    @Override
    public void moveTowardsTarget(Vector2 targetPos, float newSpeed, ActionCallback callback)
    {
        // hooked is set again only on the no-flip path below, or by AnimatedJumpListener once the
        // flip animation ends.
        hooked = false;
        canCast = true;
        // This stores the caller's Vector2 itself, and HookAi reuses spawnPoint, so later state-2
        // picks change it.
        this.targetPos = targetPos;
        stopMovement();
        speed = newSpeed;
        // Only the sign of this first deltaX is used, to choose the turn test below; distance is
        // taken from these first deltas.
        float deltaX = getX() - targetPos.x;
        float deltaY = getY() - targetPos.y;
        float destX = targetPos.x;
        float destY = targetPos.y;
        float distance = FloatMath.sqrt(deltaY * deltaY + deltaX * deltaX);
        boolean mustTurn;
        // mustTurn means the fish faces away from the target: the target is to the right while
        // flipped, or to the left while not.
        if (deltaX < 0.0F)
        {
            if (flipped)
            {
                mustTurn = true;
            } else
            {
                mustTurn = false;
            }
            deltaX = destX - x;
            deltaY = destY - y;
        } else
        {
            if (!flipped)
            {
                mustTurn = true;
            } else
            {
                mustTurn = false;
            }
            deltaX = destX - x;
            deltaY = destY - y;
        }
        // The distance is raised to the speed, so short moves last exactly 1. For example, distance
        // 30 at speed 100 takes 1, not 0.3. The speed stays for castTo.
        if (distance < speed)
        {
            distance = speed;
        }
        float duration = distance / speed;
        MoveToAction moveAction = lineBody.moveTo(destX, destY, duration);
        moveAction.setCallback(callback);
        moveAction.addEffect(sparkleEffect);
        addAction(moveAction);
        // With flipEnd present the flip animation plays at delay 0.04 while the move is already
        // running, and AnimatedJumpListener completes the turn; without it the facing switches at
        // once.
        if (mustTurn && flipEnd != null)
        {
            flipEnd.listener = new AnimatedJumpListener(this);
            setFrame(flipStart.frame);
            setDelay(0.04F);
        } else
        {
            if (mustTurn)
            {
                boolean newFlipped;
                if (!flipped)
                {
                    newFlipped = true;
                } else
                {
                    newFlipped = false;
                }
                setFlipped(newFlipped);
            }
            setFrame(swimStart.frame);
            hooked = true;
        }
    }

    @Override
    public void castWithPowerAndArc(Vector2 target, float power, ActionCallback callback, boolean rotate)
    {
        stopMovement();
        // FishSpawnTask acts only while retargeting is set; onDetached clears it.
        retargeting = true;
        hooked = false;
        canCast = true;
        // Speed is drawn again on every cast from the platform's range.
        if (Config.platform.equals("low"))
        {
            speed = MathUtils.random(lowMinSpeed, lowMaxSpeed);
        } else
        {
            speed = MathUtils.random(minSpeed, maxSpeed);
        }
        float deltaX = getX() - target.x;
        float deltaY = getY() - target.y;
        float destX;
        float destY;
        float offsetX;
        float offsetY;
        // A negative deltaX means target.x exceeds getX(), so the fish faces unflipped; otherwise
        // it is flipped.
        if (deltaX < 0.0F)
        {
            setFlipped(false);
            // The end point is shifted by the first region's offsetX times scaleX, plus width times
            // scaleX when flipped.
            destX = target.x - scaleX * 0.0F - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            destY = target.y - scaleY * 0.0F - getOffsetY();
            offsetX = destX - x;
            offsetY = destY - y;
        } else
        {
            setFlipped(true);
            destX = target.x - (width * scaleX - scaleX * 0.0F) - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            destY = target.y - scaleY * 0.0F - getOffsetY();
            offsetX = destX - x;
            offsetY = destY - y;
        }
        float distance = FloatMath.sqrt(offsetY * offsetY + offsetX * offsetX);
        // As in moveTowardsTarget, short distances are raised to speed, so duration is at least 1
        // before it is divided by speedUp.
        if (distance < speed)
        {
            distance = speed;
        }
        float duration = distance / speed;
        // The tilt is atan of the slope times power, in degrees, and capped at 30 either way.
        float tilt = (float)Math.toDegrees(Math.atan((y - destY) / (x - destX) * power));
        // For example, slope 1 at power 1 gives 45, which is capped to 30, while slope 0.5 gives
        // about 26.6, which is kept.
        if (tilt > 30F)
        {
            tilt = 30F;
        } else
        if (tilt < -30F)
        {
            tilt = -30F;
        }
        // duration divisor grows with the cast power
        float speedUp = (2.0F * (1.0F - (1.0F - power) * (1.0F - power)) + 1.0F) * 10F;
        // With power at 0 the divisor is 10, at 0.5 it is 25, and at 1 it is 30; the move lasts duration
        // divided by it.
        MoveToAction moveAction = lineBody.moveTo(destX, destY, duration / speedUp);
        moveAction.setCallback(callback);
        moveAction.addEffect(splashEffect);
        ParallelAction sequence;
        // With rotate set, rotation is left unchanged and the idle animation starts; otherwise the
        // tilt is applied.
        if (rotate)
        {
            sequence = ParallelAction.create(new Action[] {
                moveAction
            });
        } else
        {
            rotation = tilt;
            sequence = ParallelAction.create(new Action[] {
                moveAction
            });
        }
        addAction(sequence);
        if (rotate)
        {
            setFrame(swimStart.frame);
        }
        // The interval is a tenth of the move's length; for example, duration 2 with speedUp 25
        // gives a move of 0.08 and an interval of 0.008.
        pullTimer.interval = duration / speedUp * 0.1F;
        pullTimer.reset();
        pullTimer.start();
        setDelay(0.03F);
        BirdGame.getInstance().addUpdatable(pullTimer);
    }

    @Override
    public void reelIn(int angle, Boolean faceFlipped, ActionCallback callback)
    {
        // Only a facing mismatch starts anything: flipStart plays, and ConditionalMoveListener
        // later applies faceFlipped and calls callback; when the facing already matches, nothing
        // happens, the callback included.
        if (faceFlipped.booleanValue() != isMovingLeft())
        {
            flipEnd.listener = new ConditionalMoveListener(this, faceFlipped, callback);
            setFrame(flipStart.frame);
        }
    }

    @Override
    public void onDetached()
    {
        // Clearing retargeting stops FishSpawnTask from spawning while the fish leaves.
        retargeting = false;
        hooked = false;
        stopMovement();
        Vector2 exitPoint = new Vector2();
        float screenWidth = AquariumScreen.instance.getWidth();
        // The exit point is 50 beyond the nearer side edge; for example, screen width 800,
        // getWidth() 60 and x 600 give 910, with y a random value from 50 to height minus 50.
        if (x < screenWidth / 2.0F)
        {
            exitPoint.x = (-getWidth() - 50F);
            exitPoint.y = MathUtils.random(50F, AquariumScreen.instance.getHeight() - 50F);
        } else
        {
            exitPoint.x = (screenWidth + getWidth() + 50F);
            exitPoint.y = MathUtils.random(50F, AquariumScreen.instance.getHeight() - 50F);
        }
        // The exit uses the top of the platform's speed range.
        if (Config.platform.equals("low"))
        {
            speed = lowMaxSpeed;
        } else
        {
            speed = maxSpeed;
        }
        float deltaX = getX() - exitPoint.x;
        float deltaY = getY() - exitPoint.y;
        float destX;
        float destY;
        float offsetX;
        float offsetY;
        // The end point follows the same facing and region-offset rule as castWithPowerAndArc.
        if (deltaX < 0.0F)
        {
            setFlipped(false);
            destX = exitPoint.x - scaleX * 0.0F - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            destY = exitPoint.y - scaleY * 0.0F - getOffsetY();
            offsetX = destX - x;
            offsetY = destY - y;
        } else
        {
            setFlipped(true);
            destX = exitPoint.x - (width * scaleX - scaleX * 0.0F) - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            destY = exitPoint.y - scaleY * 0.0F - getOffsetY();
            offsetX = destX - x;
            offsetY = destY - y;
        }
        float distance = FloatMath.sqrt(offsetY * offsetY + offsetX * offsetX);
        // Here a short distance lowers speed to the distance instead of raising the distance, so
        // the duration is 1; for example, distance 30 at speed 100 sets speed to 30. A zero
        // distance keeps speed and gives duration 0.
        if (distance > 0 && distance < speed)
        {
            speed = distance;
        }
        float duration = distance / speed;
        // The move lasts half of distance over speed, so 400 at speed 100 takes 2, and no callback
        // is attached.
        addAction(lineBody.moveTo(destX, destY, duration / 2.0F));
        setFrame(swimStart.frame);
    }

}
