/*
 * A fast fish actor whose moves each call prepareMove, build a timed action through motionBuilder
 * and queue it with addAction. moveToPointAtSpeed heads for a point and turns either through the
 * flip animation that FlipEndListener finishes or at once. dashTo lunges so the sprite lines up
 * with the point, sets inCooldown and schedules cooldownTimer, and onDetached clears that flag and
 * swims back toward the origin. Moves that finish through moveCallback go to FishIdleListener.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.FloatMath;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

import garteto.birdland.Parrot;
import garteto.action.Action;
import garteto.action.ActionCallback;

public class SwimFish
  extends SwimmingFishActor
{
  private ActionCallback finishListener = new FishIdleListener(this);
  
  public SwimFish(Parrot parrot, ArrayList frameList, WallpaperRenderer renderer, WallpaperScene scene)
  {
    super(parrot, frameList, renderer, scene);
    this.minSpeed = 20.0F;
    this.maxSpeed = 27.0F;
    this.lowMinSpeed = 11.0F;
    this.lowMaxSpeed = 20.0F;
    this.currentSpeed = this.maxSpeed;
    this.moveCallback = this.finishListener;
  }
  
  @Override
  public void moveToPointAtSpeed(Vector2 point, float speed, ActionCallback callback)
  {
    this.canChase = false;
    this.moving = true;
    this.target = point;
    prepareMove();
    this.currentSpeed = speed;
    float dx = getX() - point.x;
    float dy = getY() - point.y;
    float targetX = point.x;
    float targetY = point.y;
    float distance = FloatMath.sqrt(dy * dy + dx * dx);
    // turn is 1 when the target lies on the side the fish is not facing; without a flipEnd frame,
    // the flip is applied at once below.
    int turn;
    if (dx < 0.0F)
    {
      if (this.flipped) {
        turn = 1;
      } else {
        turn = 0;
      }
    }
    else
    {
      if (!this.flipped) {
        turn = 1;
      } else {
        turn = 0;
      }
    }
    // For near targets the speed drops to the distance, so duration is 1; zero distance keeps the
    // speed, so duration is 0.
    if (distance > 0 && distance < this.currentSpeed) {
      this.currentSpeed = distance;
    }
    float duration = distance / this.currentSpeed;
    Action action = this.motionBuilder.createMove(targetX, targetY, duration);
    action.setCallback(callback);
    action.addEffect(this.linearEasing);
    addAction(action);
    // The flip waits for FlipEndListener on the flipEnd frame, which restores playback to 0.095
    // and re-enables chasing.
    if ((turn != 0) && (this.flipEnd != null))
    {
      this.flipEnd.listener = new FlipEndListener(this);
      setFrame(this.flipStart.frame);
      setPlaybackSpeed(0.04F);
      return;
    }
    if (turn != 0) {
      setFlipped(!this.flipped);
    }
    setFrame(this.swimStart.frame);
    this.canChase = true;
  }
  
  @Override
  public void dashTo(Vector2 point, float strength, ActionCallback callback)
  {
    // inCooldown is set here; onDetached is where this class clears it.
    this.inCooldown = true;
    this.canChase = false;
    this.moving = true;
    prepareMove();
    this.currentSpeed = MathUtils.random(this.minSpeed, this.maxSpeed);
    float dx = getX() - point.x;
    float dy = getY() - point.y;
    float destX;
    float destY;
    float offsetX;
    float offsetY;
    // Facing is forced toward the point, and the 0.0F terms add nothing. Moving to greater x
    // places x at point.x minus the scaled atlas offset. Otherwise the scaled width is also
    // subtracted, so the actor's far side reaches the point. Both branches lower y by
    // getBodyOffset().
    if (dx < 0.0F)
    {
      setFlipped(false);
      destX = point.x - this.scaleX * 0.0F - ((TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
      destY = point.y - this.height * 0.0F - getBodyOffset();
      offsetX = destX - this.x;
      offsetY = destY - this.y;
    }
    else
    {
      setFlipped(true);
      destX = point.x - (this.width * this.scaleX - this.scaleX * 0.0F) - ((TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
      destY = point.y - this.height * 0.0F - getBodyOffset();
      offsetX = destX - this.x;
      offsetY = destY - this.y;
    }
    float distance = FloatMath.sqrt(offsetY * offsetY + offsetX * offsetX);
    if (distance < this.currentSpeed) {
      this.currentSpeed = distance;
    }
    // Strength divides the trip by 2(1 - (1 - s)^2) + 1, which is 1 at s = 0, 2.5 at 0.5 and 3 at
    // 1; e.g. distance 100 at speed 25 gives 4, or 1.6 at strength 0.5.
    float duration = distance / this.currentSpeed / (2.0F * (1.0F - (1.0F - strength) * (1.0F - strength)) + 1.0F);
    Action action = this.motionBuilder.createMove(destX, destY, duration);
    action.setCallback(callback);
    action.addEffect(this.easeOut);
    addAction(action);
    setFrame(this.swimStart.frame);
    // The cooldown interval is a tenth of the dash duration, e.g. 0.16 for 1.6.
    this.cooldownTimer.interval = 0.1F * duration;
    this.cooldownTimer.start();
    this.cooldownTimer.reset();
    setPlaybackSpeed(0.03F);
    this.timerManager.add(this.cooldownTimer);
  }
  
  @Override
  public void onDetached()
  {
    // Clears the dash flags and returns toward (0, 0) at full speed. It uses the same edge
    // alignment as dashTo but half the travel time and no callback, so no idle listener follows.
    this.inCooldown = false;
    this.canChase = false;
    prepareMove();
    Vector2 origin = new Vector2();
    this.currentSpeed = this.maxSpeed;
    float dx = getX() - origin.x;
    float dy = getY() - origin.y;
    float destX;
    float destY;
    float offsetX;
    float offsetY;
    if (dx < 0.0F)
    {
      setFlipped(false);
      destX = origin.x - this.scaleX * 0.0F - ((TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
      destY = origin.y - this.height * 0.0F - getBodyOffset();
      offsetX = destX - this.x;
      offsetY = destY - this.y;
    }
    else
    {
      setFlipped(true);
      destX = origin.x - (this.width * this.scaleX - this.scaleX * 0.0F) - ((TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
      destY = origin.y - this.height * 0.0F - getBodyOffset();
      offsetX = destX - this.x;
      offsetY = destY - this.y;
    }
    float distance = FloatMath.sqrt(offsetY * offsetY + offsetX * offsetX);
    if (distance < this.currentSpeed) {
      this.currentSpeed = distance;
    }
    float duration = distance / this.currentSpeed;
    addAction(this.motionBuilder.createMove(destX, destY, duration / 2.0F));
    setFrame(this.swimStart.frame);
  }
}
