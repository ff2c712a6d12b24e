/*
 * Drives one ShockFish through two states. Entering state 2 picks a point one step away on each
 * axis and starts a move there at a random speed, reporting through the owner's moveCallback.
 * Entering state 1 goes through state 2 first, so it also starts a move. Any other value is
 * ignored.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import garteto.actor.AiStateMachine;
import garteto.util.Config;

/**
 * State machine for a ShockFish. One target object is reused for every move it starts.
 */
public class ShockFishBehavior implements AiStateMachine
{
  final ShockFish owner;
  public int state;
  private Vector2 target;
  
  public ShockFishBehavior(ShockFish shockFish)
  {
    this.owner = shockFish;
    // Starts at 1 without calling setState, so no move begins until setState is called.
    this.state = 1;
    this.target = new Vector2();
  }
  
  /**
   * The state that state 1 hands off to, always 2.
   */
  public int getWanderState()
  {
    return 2;
  }
  
  @Override
  public int getState()
  {
    return this.state;
  }
  
  @Override
  public void setState(int newState)
  {
    switch (newState)
    {
    case 1: 
    {
      // State 1 runs state 2 first, so a move is started, and only then records 1 as the state.
      int next = getWanderState();
      Log.i("FISH", "JELLY FREE");
      setState(next);
      this.state = newState;
      break;
    }
    case 2: 
    {
      // Steps start from the owner's position, x and y (its originX/Y is its pivot).
      // The vertical step is 80 either way. The 100 margin sends it the other way near the edge;
      // e.g. y 30 with direction 2 gives target.y 110.
      float screenWidth = ScreenMetrics.getScaledWidth();
      float screenHeight = ScreenMetrics.getScreenHeight();
      // MathUtils.random(int, int) includes both ends, so the draw is 1 or 2 with equal odds.
      int verticalDirection = MathUtils.random(1, 2);
      if (verticalDirection == 1)
      {
        // Up is allowed while the fish's top plus the 100 margin stays below the screen height.
        // For example, with height 800, y 600 and fish height 120, 820 is not below 800, so
        // target.y becomes 520.
        if (this.owner.y + this.owner.getHeight() + 100.0F < screenHeight) {
          this.target.y = (80.0F + this.owner.y);
        } else {
          this.target.y = (this.owner.y - 80.0F);
        }
      }
      else if (verticalDirection == 2)
      {
        if (this.owner.y - 100.0F > 0.0F) {
          this.target.y = (this.owner.y - 80.0F);
        } else {
          this.target.y = (80.0F + this.owner.y);
        }
      }
      // The horizontal step is 100 with a 150 margin on the far side. Any other draw falls to the
      // last branch and steps +100.
      int horizontalDirection = MathUtils.random(1, 2);
      if (horizontalDirection == 1)
      {
        // For example, with width 480, x 300 and fish width 60, 510 is not below 480, so target.x
        // becomes 200.
        if (this.owner.x + this.owner.width + 150.0F < screenWidth) {
          this.target.x = (this.owner.x + 100.0F);
        } else {
          this.target.x = (this.owner.x - 100.0F);
        }
      }
      else if (horizontalDirection == 2)
      {
        // Left is taken only while x is more than 100, so a left step keeps target.x above 0.
        if (this.owner.x - 100.0F > 0.0F) {
          this.target.x = (this.owner.x - 100.0F);
        } else {
          this.target.x = (this.owner.x + 100.0F);
        }
      }
      else
      {
        this.target.x = (this.owner.x + 100.0F);
      }
      float speed;
      // The "low" platform draws the speed from the owner's low range instead.
      if (Config.platform.equals("low")) {
        speed = MathUtils.random(this.owner.lowMinSpeed, this.owner.lowMaxSpeed);
      } else {
        speed = MathUtils.random(this.owner.minSpeed, this.owner.maxSpeed);
      }
      // Nothing here schedules the next move. One starts only on another setState(1) or
      // setState(2).
      this.owner.moveToPointAtSpeed(this.target, speed, this.owner.moveCallback);
      // Recorded after the move starts, so getState still returns the previous state during
      // moveToPointAtSpeed.
      this.state = newState;
      break;
    }
    // Other values leave the state and the motion untouched.
    default: 
      break;
    }
  }
}
