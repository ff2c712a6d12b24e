/*
 * A fish variant moved by JellyBehavior instead of the wander timer, which the constructor removes
 * from the game's updatables. Touching it in interaction mode 1 plays the shock frame and restarts
 * a 10 s timer whose callback sets the behavior to state 2, starting a new random move. Each
 * movement method clears running actions, derives a destination and duration, and adds a lineBody
 * move with an interpolator and callback. reelIn skips moving and completes at once.
 */
package garteto.actor;

import android.util.FloatMath;
import android.util.Log;

import java.util.ArrayList;

public class ShockingFish extends FishHook
{
  private com.badlogic.gdx.math.Vector2 pos = new com.badlogic.gdx.math.Vector2();
  private garteto.util.GameTimerListener timerCallback;
  private garteto.util.GameTimer shockTimer;
  
  public ShockingFish(garteto.birdland.Parrot fish, ArrayList frames)
  {
    super(fish, frames);
    timerCallback = new TimerCallback(this);
    stateMachine = new JellyBehavior(this);
    com.taldetor.android.game.fishadventure.BirdGame.getInstance().removeUpdatable(wanderTimer);
    // pullTowards resets and starts this on each shock, and TimerCallback then moves the behavior
    // to state 2.
    shockTimer = new garteto.util.GameTimer(10.0F, false, false, timerCallback);
  }
  
  @Override
  public void castTo(com.badlogic.gdx.math.Vector2 target, garteto.action.ActionCallback callback, float yOffset)
  {
    retargeting = false;
    wanderTimer.stop();
    clearActions();
    originX = width / 2.0F;
    originY = height / 2.0F;
    // A target within the fish's own width first gets a horizontal step of half the scaled width
    // in the facing direction; PathCallback then casts again. Example: unflipped, x 100, width 60,
    // scale 1 gives destX 130.
    if ((target.x >= x) && (target.x <= x + getWidth()))
    {
      float destX;
      if (flipped) {
        destX = x - width * scaleX / 2.0F;
      } else {
        destX = x + width * scaleX / 2.0F;
      }
      rotation = 0.0F;
      // rotation is zero, so the tangent term is 0 and destY equals y: this move is purely
      // horizontal.
      double radians = Math.toRadians(rotation);
      double startY = y;
      float destY = (float)(Math.tan(radians) * (destX - x) + startY);
      // The move duration follows the distance at 70 units per second.
      float duration = (float)Math.sqrt((destX - x) * (destX - x) + (destY - y) * (destY - y)) / 70.0F;
      PathCallback pathCallback = new PathCallback(this, target, callback, duration);
      garteto.action.Action moveAction = lineBody.moveTo(destX, destY, duration);
      moveAction.setCallback(pathCallback);
      if (stateMachine.getState() == 3) {
        moveAction.setInterpolator(bubbleEffect);
      }
      addAction(moveAction);
    }
    else
    {
      // The fish turns to face the target before moving; a target straight ahead keeps the current
      // facing.
      if ((!flipped) && (target.x < getX())) {
        setFacing(true);
      } else if ((flipped) && (target.x > getX())) {
        setFacing(false);
      }
      float destX;
      float destY;
      if (flipped)
      {
        // In the flipped case the offset point is reflected through the target: destX is
        // 2·target.x − tempPos.x − originX, and y works the same way.
        computeLinePosition(tempPos, target, 0.0D, true, originX, originY, scaleX, scaleY);
        float targetX = target.x;
        destX = target.x - tempPos.x - originX + targetX;
        destY = target.y + (target.y - tempPos.y - originY);
      }
      else
      {
        computeLinePosition(tempPos, target, 0.0D, false, originX, originY, scaleX, scaleY);
        destX = tempPos.x - originX;
        destY = tempPos.y - originY;
      }
      float dx = destX - getX();
      float dy = destY - getY();
      // The duration uses the speed field, not the third argument.
      float duration = FloatMath.sqrt(dx * dx + dy * dy) / speed;
      garteto.action.Action moveAction = lineBody.moveTo(destX, destY, duration);
      moveAction.setCallback(callback);
      if (stateMachine.getState() == 3) {
        moveAction.setInterpolator(bubbleEffect);
      }
      addAction(moveAction);
      setFrame(swimStart.frame);
    }
  }
  
  @Override
  public void onDetached()
  {
    retargeting = false;
    hooked = false;
    clearActions();
    com.badlogic.gdx.math.Vector2 exitPoint = new com.badlogic.gdx.math.Vector2();
    float screenWidth = garteto.scene.AquariumScreen.instance.getScreenWidth();
    // The fish leaves by the nearer side, 50 past that edge plus its width, at a random height
    // kept 50 inside the screen.
    if (x < screenWidth / 2.0F)
    {
      exitPoint.x = (-getWidth() - 50.0F);
      exitPoint.y = com.badlogic.gdx.math.MathUtils.random(50.0F, garteto.scene.AquariumScreen.instance.getScreenHeight() - 50.0F);
    }
    else
    {
      exitPoint.x = (screenWidth + getWidth() + 50.0F);
      exitPoint.y = com.badlogic.gdx.math.MathUtils.random(50.0F, garteto.scene.AquariumScreen.instance.getScreenHeight() - 50.0F);
    }
    if (garteto.util.Config.platform.equals("low")) {
      speed = lowMaxSpeed * 1.5F;
    } else {
      speed = maxSpeed * 1.5F;
    }
    float deltaX = getX() - exitPoint.x;
    float deltaY = getY() - exitPoint.y;
    float destX;
    float destY;
    float offsetX;
    float offsetY;
    // A negative deltaX means the exit lies to the right. There only the first region's scaled
    // offsetX is subtracted, while a left exit also subtracts the scaled width.
    if (deltaX < 0.0F)
    {
      destX = exitPoint.x - scaleX * 0.0F - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;
      destY = exitPoint.y - scaleY * 0.0F - getOffsetY();
      offsetX = destX - x;
      offsetY = destY - y;
    }
    else
    {
      destX = exitPoint.x - (width * scaleX - scaleX * 0.0F) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) regions.get(0)).offsetX * scaleX;
      destY = exitPoint.y - scaleY * 0.0F - getOffsetY();
      offsetX = destX - x;
      offsetY = destY - y;
    }
    float distance = FloatMath.sqrt(offsetY * offsetY + offsetX * offsetX);
    // A distance shorter than the speed clamps speed to it, so duration is at least 1 and the move lasts
    // at least 0.5 s. For example, distance 30 at speed 90 gives duration = 1 and a 0.5 s move.
    if (distance > 0 && distance < speed) {
      speed = distance;
    }
    float duration = distance / speed;
    // Halving the duration makes the fish exit at twice the speed set above.
    addAction(lineBody.moveTo(destX, destY, duration / 2.0F));
    setFrame(swimStart.frame);
  }
  
  @Override
  public void moveTowardsTarget(com.badlogic.gdx.math.Vector2 targetPos, float newSpeed, garteto.action.ActionCallback callback)
  {
    hooked = false;
    canCast = true;
    this.targetPos = targetPos;
    clearActions();
    speed = newSpeed;
    float deltaX = getX() - targetPos.x;
    float deltaY = getY() - targetPos.y;
    float destX = targetPos.x;
    float destY = targetPos.y;
    float distance = FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY);
    float offsetX = destX - x;
    float offsetY = destY - y;
    // For example, distance 40 at speed 100 sets speed to 40, giving a 1 s move.
    if (distance > 0 && distance < speed) {
      speed = distance;
    }
    float duration = distance / speed;
    // castTo runs at the given speed, not at the short distance.
    speed = newSpeed;
    garteto.action.Action moveAction = lineBody.moveTo(destX, destY, duration);
    moveAction.setCallback(callback);
    // offsetY is the target y minus y. Downward moves get the dive effect, and all others get the
    // splash.
    if (offsetY < 0.0F) {
      moveAction.setInterpolator(sparkleEffect);
    } else {
      moveAction.setInterpolator(splashEffect);
    }
    hooked = false;
    // Upward moves (offsetY above 0) wait 0.65 s on the nitro-start frame, after which the
    // nitro-end listener restores the swim frame. Level or downward moves start at once on the
    // swim frame.
    if (offsetY > 0.0F)
    {
      addAction(DelayAction.obtain(moveAction, 0.65F));
      nitroEnd.listener = new ActionEndCallback(this);
      setFrame(nitroStart.frame);
    }
    else
    {
      addAction(moveAction);
      setFrame(swimStart.frame);
    }
  }
  
  @Override
  public void pullTowards(float touchX, float touchY)
  {
    // The touch is converted to the actor's local space before the hit test. A hit in mode 1
    // shocks instead of pulling, and any other touch goes to the parent.
    garteto.action.ActionFactory.toLocal(this, touchX, touchY, pos);
    if ((hit(pos.x, pos.y) != null) && (garteto.scene.AquariumScreen.interactionMode == 1))
    {
      Log.i("FISH", "SHOCK!!!!!!");
      shockTimer.reset();
      shockTimer.start();
      setFrame(shockStart.frame);
      return;
    }
    super.pullTowards(touchX, touchY);
  }
  
  @Override
  public void reelIn(int angle, Boolean faceFlipped, garteto.action.ActionCallback callback)
  {
    // Completes at once with a null action, ignoring angle and facing.
    retargeting = false;
    callback.onComplete(null);
  }
  
  @Override
  public void castWithPower(com.badlogic.gdx.math.Vector2 target, float power, garteto.action.ActionCallback callback)
  {
    clearActions();
    if (garteto.util.Config.platform.equals("low")) {
      speed = com.badlogic.gdx.math.MathUtils.random(lowMinSpeed, lowMaxSpeed);
    } else {
      speed = com.badlogic.gdx.math.MathUtils.random(minSpeed, maxSpeed);
    }
    float deltaY = getY() - target.y;
    // The move is vertical only: x stays, y rises by a random 60 to 80 capped 20 below
    // screenSize[0], and the duration is a random 1 or 2 s whatever the power.
    float destY = y + com.badlogic.gdx.math.MathUtils.random(60, 80);
    if (destY > garteto.util.Config.screenSize[0] - 20) {
      destY = garteto.util.Config.screenSize[0] - 20;
    }
    float distance = FloatMath.sqrt(0.0F * 0.0F + deltaY * deltaY);
    if (distance < speed) {
      distance = speed;
    }
    float duration = com.badlogic.gdx.math.MathUtils.random(1, 2);
    garteto.action.Action moveAction = lineBody.moveTo(x, destY, duration).setEasing(garteto.interpolation.Easing.create());
    moveAction.setCallback(callback);
    moveAction.setInterpolator(splashEffect);
    addAction(moveAction);
    setFrame(swimStart.frame);
  }
}
