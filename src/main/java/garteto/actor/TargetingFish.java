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

/**
 * FishHook whose moves all go through lineBody.moveTo actions.
 */
public class TargetingFish extends FishHook
{

    public TargetingFish(Parrot parrot1, ArrayList arraylist)
    {
        super(parrot1, arraylist);
    }

    @Override
    public void castTo(Vector2 g1, ActionCallback actioncallback, float f)
    {
        // Stops wandering and any current move before queuing the new one.
        wanderTimer.stop();
        stopMovement();
        originX = width / 2.0F;
        originY = height / 2.0F;
        float f1 = getY();
        float f2 = getX();
        double d = (f1 - g1.y) / (f2 - g1.x);
        // When the target lies within the fish's horizontal extent, a short move runs first, then
        // TargetMoveListener repeats castTo.
        if (g1.x >= x && g1.x <= x + getExtent())
        {
            float f3;
            if (flipped)
            {
                f3 = x - (width * scaleX) / 2.0F;
            } else
            {
                f3 = x + (width * scaleX) / 2.0F;
            }
            // Rotation is zeroed when it tilts away from the target's side, so the short move does
            // not carry the opposing tilt.
            if (g1.y > y && rotation < 0.0F && !flipped || g1.y > y && rotation > 0.0F && flipped || g1.y < y && rotation > 0.0F && !flipped || g1.y < y && rotation < 0.0F && flipped)
            {
                rotation = 0.0F;
            }
            // A rotation beyond plus or minus 60 is pulled back to plus or minus 45.
            if (rotation > 60F)
            {
                rotation = 45F;
            } else
            if (rotation < -60F)
            {
                rotation = -45F;
            }
            float f4 = y;
            // The vertical offset equals the horizontal one, giving a 45 degree path. The duration
            // is its length over 70: an offset of 35 gives about 49.5, so about 0.71.
            float f6 = f4 + (f3 - x);
            float f5 = (float)Math.sqrt((f3 - x) * (f3 - x) + (f6 - f4) * (f6 - f4)) / 70F;
            ActionCallback runnable = new TargetMoveListener(this, g1, actioncallback, f5);
            MoveToAction moveAction = lineBody.moveTo(f3, f6, f5);
            // The effect is added only while the state machine is in state 3.
            if (stateMachine.getState() == 3)
            {
                moveAction.addEffect(bubbleEffect);
            }
            addAction(moveAction.setCallback(runnable));
            return;
        }
        // The fish turns to face the target before the end point is computed.
        if (!flipped && g1.x < getX())
        {
            setFlipped(true);
        } else
        if (flipped && g1.x > getX())
        {
            setFlipped(false);
        }
        float f8;
        float f9;
        if (flipped)
        {
            // In the flipped case the computed point is reflected through g1.
            computeLinePosition(tempPos, g1, 0.0D, true, originX, originY, scaleX, scaleY);
            float f7 = g1.x;
            f8 = g1.x - tempPos.x - originX + f7;
            f9 = g1.y + (g1.y - tempPos.y - originY);
        } else
        {
            computeLinePosition(tempPos, g1, 0.0D, false, originX, originY, scaleX, scaleY);
            f8 = tempPos.x - originX;
            f9 = tempPos.y - originY;
        }
        float f10 = (f8 - getX()) * (f8 - getX());
        float f11 = (f9 - getY()) * (f9 - getY());
        // The duration is distance divided by speed.
        float f12 = FloatMath.sqrt(f10 + f11) / speed;
        // The end point is lowered by 10 per unit of duration plus f. For example, duration 2 with
        // f at 0 lowers it by 20.
        MoveToAction moveAction1 = lineBody.moveTo(f8, f9 - (10F * f12 + f), f12);
        if (stateMachine.getState() == 3)
        {
            moveAction1.addEffect(bubbleEffect);
        }
        addAction(moveAction1.setCallback(actioncallback));
        setFrame(swimStart.frame);
    }

    @Override
    public void moveTowardsTarget(Vector2 g1, float f, ActionCallback actioncallback)
    {
        // canCast is set, and hooked stays false until the turn, if any, is done.
        hooked = false;
        canCast = true;
        targetPos = g1;
        stopMovement();
        speed = f;
        f = getX() - g1.x;
        float f1 = getY() - g1.y;
        float f2 = g1.x;
        float f3 = g1.y;
        float f4 = FloatMath.sqrt(f1 * f1 + f * f);
        boolean flag;
        // flag means the fish faces away from the target: the target is to the right while
        // flipped, or to the left while not.
        if (f < 0.0F)
        {
            if (flipped)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            f = f2 - x;
            f1 = f3 - y;
        } else
        {
            if (!flipped)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            f = f2 - x;
            f1 = f3 - y;
        }
        // The distance is raised to the speed, so short moves last exactly 1. For example, distance
        // 30 at speed 100 takes 1, not 0.3. The speed stays for castTo.
        if (f4 < speed)
        {
            f4 = speed;
        }
        f = f4 / speed;
        MoveToAction moveAction = lineBody.moveTo(f2, f3, f);
        moveAction.setCallback(actioncallback);
        moveAction.addEffect(sparkleEffect);
        double d = (y - f3) / (x - f2);
        if ((Config.platform.equals("low") ? (speed - lowMinSpeed) / (lowMaxSpeed - lowMinSpeed) : (speed - minSpeed) / (maxSpeed - minSpeed)) > 1.0F) { }
        addAction(moveAction);
        // With a hook animation, the turn happens at its frame event through AnimatedJumpListener;
        // without one, the flip is immediate.
        if (flag && flipEnd != null)
        {
            flipEnd.listener = new AnimatedJumpListener(this);
            setFrame(flipStart.frame);
            setDelay(0.04F);
        } else
        {
            if (flag)
            {
                boolean flag1;
                if (!flipped)
                {
                    flag1 = true;
                } else
                {
                    flag1 = false;
                }
                setFlipped(flag1);
            }
            setFrame(swimStart.frame);
            hooked = true;
        }
    }

    @Override
    public void castWithPowerAndArc(Vector2 g1, float f, ActionCallback actioncallback, boolean flag)
    {
        stopMovement();
        // retargeting set here is what lets FishSpawnTask act.
        retargeting = true;
        hooked = false;
        canCast = true;
        if (Config.platform.equals("low"))
        {
            speed = MathUtils.random(lowMinSpeed, lowMaxSpeed);
        } else
        {
            speed = MathUtils.random(minSpeed, maxSpeed);
        }
        g1.x = g1.x;
        float f1 = getX() - g1.x;
        float f2 = getY() - g1.y;
        float f3;
        float f4;
        float f5;
        float f6;
        if (f1 < 0.0F)
        {
            setFlipped(false);
            // The end point is shifted by the first region's c times scaleX, plus width times
            // scaleX when flipped.
            f3 = g1.x - scaleX * 0.0F - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            f4 = g1.y - scaleY * 0.0F - getOffsetY();
            f5 = f3 - x;
            f6 = f4 - y;
        } else
        {
            setFlipped(true);
            f3 = g1.x - (width * scaleX - scaleX * 0.0F) - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            f4 = g1.y - scaleY * 0.0F - getOffsetY();
            f5 = f3 - x;
            f6 = f4 - y;
        }
        float f7 = FloatMath.sqrt(f6 * f6 + f5 * f5);
        // The same cap as in moveTowardsTarget: a short cast lasts 1 before the power divisor is
        // applied.
        if (f7 < speed)
        {
            f7 = speed;
        }
        float f8 = f7 / speed;
        // The tilt is atan of the slope times f, in degrees, and capped at 30 either way.
        float f9 = (float)Math.toDegrees(Math.atan((y - f4) / (x - f3) * f));
        if (f9 > 30F)
        {
            f9 = 30F;
        } else
        if (f9 < -30F)
        {
            f9 = -30F;
        }
        // duration divisor grows with the cast power
        float f10 = (2.0F * (1.0F - (1.0F - f) * (1.0F - f)) + 1.0F) * 10F;
        // With f at 0 the divisor is 10, at 0.5 it is 25, and at 1 it is 30; the move lasts f8
        // divided by it.
        MoveToAction moveAction = lineBody.moveTo(f3, f4, f8 / f10);
        moveAction.setCallback(actioncallback);
        moveAction.addEffect(splashEffect);
        ParallelAction sequence;
        // With flag set, rotation is left unchanged and the idle animation starts; otherwise the
        // tilt is applied.
        if (flag)
        {
            sequence = ParallelAction.create(new Action[] {
                moveAction
            });
        } else
        {
            rotation = f9;
            sequence = ParallelAction.create(new Action[] {
                moveAction
            });
        }
        addAction(sequence);
        if (flag)
        {
            setFrame(swimStart.frame);
        }
        // pullTimer fires at a tenth of the move's duration and is restarted and registered on
        // every cast.
        pullTimer.interval = f8 / f10 * 0.1F;
        pullTimer.reset();
        pullTimer.start();
        setDelay(0.03F);
        BirdGame.getInstance().addUpdatable(pullTimer);
    }

    @Override
    public void reelIn(int i, Boolean boolean1, ActionCallback actioncallback)
    {
        // Acts only when the requested direction differs from the current one; otherwise the
        // callback never runs.
        if (boolean1.booleanValue() != isMovingLeft())
        {
            flipEnd.listener = new ConditionalMoveListener(this, boolean1, actioncallback);
            setFrame(flipStart.frame);
        }
    }

    @Override
    public void onDetached()
    {
        // Clearing retargeting stops FishSpawnTask from attaching anything.
        retargeting = false;
        hooked = false;
        stopMovement();
        Vector2 g1 = new Vector2();
        float f = AquariumScreen.instance.getWidth();
        // The exit goes toward the nearer side, 50 px beyond the extent, at top speed.
        if (x < f / 2.0F)
        {
            g1.x = (-getExtent() - 50F);
            g1.y = MathUtils.random(50F, AquariumScreen.instance.getHeight() - 50F);
        } else
        {
            g1.x = (f + getExtent() + 50F);
            g1.y = MathUtils.random(50F, AquariumScreen.instance.getHeight() - 50F);
        }
        if (Config.platform.equals("low"))
        {
            speed = lowMaxSpeed;
        } else
        {
            speed = maxSpeed;
        }
        float f1 = getX() - g1.x;
        float f2 = getY() - g1.y;
        float f3;
        float f4;
        float f5;
        float f6;
        if (f1 < 0.0F)
        {
            setFlipped(false);
            f3 = g1.x - scaleX * 0.0F - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            f4 = g1.y - scaleY * 0.0F - getOffsetY();
            f5 = f3 - x;
            f6 = f4 - y;
        } else
        {
            setFlipped(true);
            f3 = g1.x - (width * scaleX - scaleX * 0.0F) - ((AtlasRegion) regions.get(0)).offsetX * scaleX;
            f4 = g1.y - scaleY * 0.0F - getOffsetY();
            f5 = f3 - x;
            f6 = f4 - y;
        }
        float f7 = FloatMath.sqrt(f6 * f6 + f5 * f5);
        if (f7 > 0 && f7 < speed)
        {
            speed = f7;
        }
        float f8 = f7 / speed;
        double d = (y - f4) / (x - f3);
        // The duration is halved compared with a normal move at the same speed.
        addAction(lineBody.moveTo(f3, f4, f8 / 2.0F));
        setFrame(swimStart.frame);
    }

}
