package garteto.actor;

import android.util.FloatMath;
import android.util.Log;

import java.util.ArrayList;

/**
 * A fish that starts a shock on a tap in mode 1 and otherwise wanders under JellyBehavior.
 */
public class ShockingFish extends FishHook
{
  private com.badlogic.gdx.math.Vector2 pos = new com.badlogic.gdx.math.Vector2();
  private garteto.util.GameTimerListener timerCallback;
  private garteto.util.GameTimer shockTimer;
  
  public ShockingFish(garteto.birdland.Parrot paramParrot, ArrayList paramArrayList)
  {
    super(paramParrot, paramArrayList);
    timerCallback = new TimerCallback(this);
    stateMachine = new JellyBehavior(this);
    // The wander timer is taken off the game's updates, leaving JellyBehavior to choose the moves.
    com.taldetor.android.game.fishadventure.BirdGame.getInstance().removeUpdatable(wanderTimer);
    // A 10 second timer. When it fires, TimerCallback sets state 2, which starts a new wander
    // step.
    shockTimer = new garteto.util.GameTimer(10.0F, false, false, timerCallback);
  }
  
  @Override
  public void castTo(com.badlogic.gdx.math.Vector2 paramVector2, garteto.action.ActionCallback paramActionCallback, float paramFloat)
  {
    retargeting = false;
    wanderTimer.stop();
    clearPath();
    originX = width / 2.0F;
    originY = height / 2.0F;
    float f1 = getY();
    float f2 = getX();
    Math.atan((f1 - paramVector2.y) / (f2 - paramVector2.x));
    // When the target lies within the fish's horizontal span, the fish first swims to its front
    // edge. For example, width 140 at scale 1 means a 70 unit move lasting 1 second. PathCallback
    // then calls castTo again with the same target.
    if ((paramVector2.x >= x) && (paramVector2.x <= x + getWidth()))
    {
      float f3;
      if (flipped) {
        f3 = x - width * scaleX / 2.0F;
      } else {
        f3 = x + width * scaleX / 2.0F;
      }
      rotation = 0.0F;
      // rotation is zero, so the tangent term is 0 and f4 equals y: this move is purely
      // horizontal.
      double d1 = Math.toRadians(rotation);
      double d2 = y;
      float f4 = (float)(Math.tan(d1) * (f3 - x) + d2);
      // The move duration follows the distance at 70 units per second.
      float f5 = (float)Math.sqrt((f3 - x) * (f3 - x) + (f4 - y) * (f4 - y)) / 70.0F;
      PathCallback localPathCallback = new PathCallback(this, paramVector2, paramActionCallback, f5);
      garteto.action.Action localAction2 = lineBody.moveTo(f3, f4, f5);
      localAction2.setCallback(localPathCallback);
      // The bubble effect is added only while the state machine is in state 3.
      if (stateMachine.getState() == 3) {
        localAction2.setEffect(bubbleEffect);
      }
      addAction(localAction2);
    }
    else
    {
      // Otherwise the fish turns to face the target before moving.
      if ((!flipped) && (paramVector2.x < getX())) {
        setFacing(true);
      } else if ((flipped) && (paramVector2.x > getX())) {
        setFacing(false);
      }
      float f3;
      float f4;
      if (flipped)
      {
        computeLinePosition(tempPos, paramVector2, 0.0D, true, originX, originY, scaleX, scaleY);
        float f10 = paramVector2.x;
        // When facing left, the computed offset is mirrored around the target point.
        f3 = paramVector2.x - tempPos.x - originX + f10;
        f4 = paramVector2.y + (paramVector2.y - tempPos.y - originY);
      }
      else
      {
        computeLinePosition(tempPos, paramVector2, 0.0D, false, originX, originY, scaleX, scaleY);
        f3 = tempPos.x - originX;
        f4 = tempPos.y - originY;
      }
      float f6 = f3 - getX();
      float f7 = f4 - getY();
      float f8 = FloatMath.sqrt(f6 * f6 + f7 * f7) / speed;
      float f9 = f8 * 10.0F + paramFloat;
      garteto.action.Action localAction1 = lineBody.moveTo(f3, f4, f8);
      localAction1.setCallback(paramActionCallback);
      if (stateMachine.getState() == 3) {
        localAction1.setEffect(bubbleEffect);
      }
      addAction(localAction1);
      setFrame(swimStart.frame);
    }
  }
  
  @Override
  public void onDetached()
  {
    retargeting = false;
    hooked = false;
    clearPath();
    com.badlogic.gdx.math.Vector2 localVector2 = new com.badlogic.gdx.math.Vector2();
    float f1 = garteto.scene.AquariumScreen.instance.getScreenWidth();
    // The fish leaves by the nearer side, 50 units past the screen edge plus its width. The exit y
    // is kept 50 units inside the top and bottom.
    if (x < f1 / 2.0F)
    {
      localVector2.x = (-getWidth() - 50.0F);
      localVector2.y = com.badlogic.gdx.math.MathUtils.random(50.0F, garteto.scene.AquariumScreen.instance.getScreenHeight() - 50.0F);
    }
    else
    {
      localVector2.x = (f1 + getWidth() + 50.0F);
      localVector2.y = com.badlogic.gdx.math.MathUtils.random(50.0F, garteto.scene.AquariumScreen.instance.getScreenHeight() - 50.0F);
    }
    // The exit speed is 1.5 times the maximum speed, using the low maximum on the "low" platform.
    if (garteto.util.Config.platform.equals("low")) {
      speed = lowMaxSpeed * 1.5F;
    } else {
      speed = maxSpeed * 1.5F;
    }
    float f2 = getX() - localVector2.x;
    float f3 = getY() - localVector2.y;
    float f4;
    float f5;
    float f6;
    float f7;
    if (f2 < 0.0F)
    {
      f4 = localVector2.x - scaleX * 0.0F - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;
      f5 = localVector2.y - scaleY * 0.0F - getFrameHeight();
      f6 = f4 - x;
      f7 = f5 - y;
    }
    else
    {
      f4 = localVector2.x - (width * scaleX - scaleX * 0.0F) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;
      f5 = localVector2.y - scaleY * 0.0F - getFrameHeight();
      f6 = f4 - x;
      f7 = f5 - y;
    }
    float f8 = FloatMath.sqrt(f7 * f7 + f6 * f6);
    // A distance shorter than the speed clamps speed to it, so f9 is at least 1 and the move lasts
    // at least 0.5 s. For example, distance 30 at speed 90 gives f9 = 1 and a 0.5 s move.
    if (f8 > 0 && f8 < speed) {
      speed = f8;
    }
    float f9 = f8 / speed;
    addAction(lineBody.moveTo(f4, f5, f9 / 2.0F));
    setFrame(swimStart.frame);
  }
  
  @Override
  public void moveTowardsTarget(com.badlogic.gdx.math.Vector2 paramVector2, float paramFloat, garteto.action.ActionCallback paramActionCallback)
  {
    hooked = false;
    canCast = true;
    this.targetPos = paramVector2;
    clearPath();
    speed = paramFloat;
    float f1 = getX() - paramVector2.x;
    float f2 = getY() - paramVector2.y;
    float f3 = paramVector2.x;
    float f4 = paramVector2.y;
    float f5 = FloatMath.sqrt(f1 * f1 + f2 * f2);
    float f6 = f3 - x;
    float f7 = f4 - y;
    // The same clamp keeps the duration at 1 second or more. For example, 200 units at speed 100
    // take 2 seconds.
    if (f5 > 0 && f5 < speed) {
      speed = f5;
    }
    float f8 = f5 / speed;
    // castTo runs at the given speed, not at the short distance.
    speed = paramFloat;
    garteto.action.Action localAction = lineBody.moveTo(f3, f4, f8);
    localAction.setCallback(paramActionCallback);
    // f7 is the target y minus y. Downward moves get the dive effect, and all others get the
    // splash.
    if (f7 < 0.0F) {
      localAction.setEffect(sparkleEffect);
    } else {
      localAction.setEffect(splashEffect);
    }
    hooked = false;
    // An upward move is eased at 0.65 and plays the rise animation, whose end returns the fish to
    // idle.
    if (f7 > 0.0F)
    {
      addAction(DelayAction.obtain(localAction, 0.65F));
      nitroEnd.listener = new ActionEndCallback(this);
      setFrame(nitroStart.frame);
    }
    else
    {
      addAction(localAction);
      setFrame(swimStart.frame);
    }
  }
  
  @Override
  public void pullTowards(float paramFloat1, float paramFloat2)
  {
    // pos is reused to hold the touch in local coordinates for the hit test.
    garteto.action.ActionFactory.toLocal(this, paramFloat1, paramFloat2, pos);
    // In mode 1 a hit restarts the shock timer and consumes the touch. Otherwise the touch goes to
    // the parent class.
    if ((hit(pos.x, pos.y) != null) && (garteto.scene.AquariumScreen.interactionMode == 1))
    {
      Log.i("FISH", "SHOCK!!!!!!");
      shockTimer.reset();
      shockTimer.start();
      setFrame(shockStart.frame);
      return;
    }
    super.pullTowards(paramFloat1, paramFloat2);
  }
  
  @Override
  public void reelIn(int paramInt, Boolean paramBoolean, garteto.action.ActionCallback paramActionCallback)
  {
    // The fish does not move here. The callback completes at once with null.
    retargeting = false;
    paramActionCallback.onComplete(null);
  }
  
  @Override
  public void castWithPower(com.badlogic.gdx.math.Vector2 paramVector2, float paramFloat, garteto.action.ActionCallback paramActionCallback)
  {
    clearPath();
    if (garteto.util.Config.platform.equals("low")) {
      speed = com.badlogic.gdx.math.MathUtils.random(lowMinSpeed, lowMaxSpeed);
    } else {
      speed = com.badlogic.gdx.math.MathUtils.random(minSpeed, maxSpeed);
    }
    float f1 = getY() - paramVector2.y;
    // The fish rises 60 to 80 units, capped at screenSize[0] minus 20.
    float f2 = y + com.badlogic.gdx.math.MathUtils.random(60, 80);
    if (f2 > garteto.util.Config.screenSize[0] - 20) {
      f2 = garteto.util.Config.screenSize[0] - 20;
    }
    float f3 = FloatMath.sqrt(0.0F * 0.0F + f1 * f1);
    if (f3 < speed) {
      f3 = speed;
    }
    // random(int, int) returns 1 or 2, so the move lasts a whole 1 or 2 seconds regardless of
    // distance.
    float f4 = com.badlogic.gdx.math.MathUtils.random(1, 2);
    garteto.action.Action localAction = lineBody.moveTo(x, f2, f4).setEasing(garteto.interpolation.Easing.create());
    localAction.setCallback(paramActionCallback);
    localAction.setEffect(splashEffect);
    addAction(localAction);
    setFrame(swimStart.frame);
  }
}
