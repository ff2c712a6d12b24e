/*
 * A slow fish actor whose moves each call prepareMove, build timed actions through motionBuilder
 * and queue them with addAction. moveToPointAtSpeed clamps its target, then turns either through
 * the flip animation that FlipFishListener finishes or at once. dashTo plays a vertical bob made
 * of a rise and two fall halves, and swimTo glides at a random speed with a random easing. Moves
 * that finish through moveCallback go to SwimIdleListener.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.FloatMath;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import garteto.actor.MoveToAction;
import garteto.util.Config;
import garteto.interpolators.DecelerateInterpolator;
import garteto.interpolators.AccelerateInterpolator;
import garteto.birdland.Parrot;
import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.actions.SequenceAction;

public class BottomFeederFish
  extends SwimmingFishActor
{
  /**
   * Reused for the two fall halves of dashTo; each call retargets them with setTarget.
   */
  public MoveToAction leftHandle = new MoveToAction(0.0F, 0.0F, 0.0F);
  public MoveToAction rightHandle = new MoveToAction(0.0F, 0.0F, 0.0F);
  private ActionCallback wanderListener = new SwimIdleListener(this);
  
  public BottomFeederFish(Parrot parrot, ArrayList frameList, WallpaperRenderer renderer, WallpaperScene scene)
  {
    super(parrot, frameList, renderer, scene);
    this.minSpeed = 5.0F;
    this.maxSpeed = 12.0F;
    this.lowMinSpeed = 2.0F;
    this.lowMaxSpeed = 11.0F;
    this.currentSpeed = this.maxSpeed;
    this.moveCallback = this.wanderListener;
  }
  
  @Override
  public void moveToPointAtSpeed(Vector2 point, float speed, ActionCallback callback)
  {
    // turn becomes 1 when the fish faces away from the target: the target is at greater x (dx < 0)
    // while flipped, or at equal or smaller x while not flipped.
    int turn = 0;
    this.canChase = false;
    this.moving = true;
    this.target = point;
    prepareMove();
    this.currentSpeed = speed;
    // Keep the target low and away from the left edge
    if (point.y > 100.0F) {
      point.y = 100.0F;
    }
    if (point.x < 80.0F) {
      point.x = 80.0F;
    }
    // The clamp above writes into the caller's vector, which is also the stored target; e.g. (40,
    // 150) becomes (80, 100).
    float dx = getX() - point.x;
    float dy = getY() - point.y;
    float targetX = point.x;
    float targetY = point.y;
    float distance = FloatMath.sqrt(dy * dy + dx * dx);
    if (dx < 0.0F)
    {
      if (this.flipped) {
        turn = 1;
      }
    }
    else
    {
      if (!this.flipped) {
        turn = 1;
      }
    }
    // A target nearer than one speed step sets the speed to the distance, giving duration 1; e.g.
    // distance 3 at speed 12 takes 1, not 0.25.
    if (distance > 0 && distance < this.currentSpeed) {
      this.currentSpeed = distance;
    }
    float duration = distance / this.currentSpeed;
    Action action = this.motionBuilder.createMove(targetX, targetY, duration);
    action.setCallback(callback);
    action.addEffect(this.linearEasing);
    addAction(action);
    // On this path chasing stays off until FlipFishListener, on the flipEnd frame, applies the
    // flip.
    if ((turn != 0) && (this.flipEnd != null))
    {
      this.flipEnd.listener = new FlipFishListener(this);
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
    this.canChase = false;
    this.moving = true;
    prepareMove();
    this.currentSpeed = MathUtils.random(this.minSpeed, this.maxSpeed);
    float dy = getY() - point.y;
    float startY = this.y;
    float peakY = this.y + MathUtils.random(60, 80);
    // The peak is capped 20 below Config.screenSize[0]; e.g. with 480 there and y 450, the
    // peak stops at 460.
    if (peakY > Config.screenSize[0] - 20) {
      peakY = Config.screenSize[0] - 20;
    }
    float distance = FloatMath.sqrt(0.0F * 0.0F + dy * dy);
    if (distance < this.currentSpeed) {
      this.currentSpeed = distance;
    }
    // The rise takes 1 or 2 and the fall 5 or 6, split evenly: accelerate to the midpoint of peak
    // and start, then decelerate back; e.g. start 200 and peak 270 give 235.
    float riseDuration = MathUtils.random(1, 2);
    Action rise = this.motionBuilder.createMove(this.x, peakY, riseDuration).setEasing(DecelerateInterpolator.create());
    float fallDuration = MathUtils.random(5, 6);
    Action halfFall = this.leftHandle.setTarget(this.x, peakY - (peakY - startY) / 2.0F, fallDuration / 2.0F).setEasing(AccelerateInterpolator.create());
    Action fall = this.rightHandle.setTarget(this.x, startY, fallDuration / 2.0F).setEasing(DecelerateInterpolator.create());
    // Only the last segment carries the callback, so it fires after the whole bob.
    fall.setCallback(callback);
    fall.addEffect(this.easeOut);
    addAction(SequenceAction.of(rise, halfFall, fall));
  }
  
  @Override
  public void swimTo(Vector2 point, ActionCallback callback)
  {
    this.canChase = false;
    prepareMove();
    this.currentSpeed = MathUtils.random(this.minSpeed, this.maxSpeed);
    float dx = getX() - point.x;
    float dy = getY() - point.y;
    float targetX = point.x;
    float targetY = point.y;
    float distance = FloatMath.sqrt(dx * dx + dy * dy);
    if (distance > 0 && distance < this.currentSpeed) {
      this.currentSpeed = distance;
    }
    float duration = distance / this.currentSpeed;
    // Dividing by 1.2 makes the glide take about 83% of distance over speed.
    Action action = this.motionBuilder.createMove(targetX, targetY, duration / 1.2F);
    action.setCallback(callback);
    int effect = MathUtils.random(1, 3);
    if (effect == 1) {
      action.addEffect(this.easeOut);
    } else if (effect == 2) {
      action.addEffect(this.sineEasing);
    } else if (effect == 3) {
      action.addEffect(this.swingEasing);
    }
    addAction(action);
  }
}
