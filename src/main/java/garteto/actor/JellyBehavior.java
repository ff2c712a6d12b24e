/*
 * Two-state behavior for the shocking fish. State 2 picks a random step of 80 up or down and 100
 * left or right, turning away from screen edges. It then moves the fish there at a random speed,
 * with the fish's wanderAnim as the completion callback. State 1 runs state 2 first and then
 * records itself as 1.
 */
package garteto.actor;

import android.util.Log;

public class JellyBehavior implements AiStateMachine
{
  final ShockingFish owner;
  public int jellyState;
  private com.badlogic.gdx.math.Vector2 tmpTarget;
  
  public JellyBehavior(ShockingFish owner)
  {
    this.owner = owner;
    jellyState = 1;
    tmpTarget = new com.badlogic.gdx.math.Vector2();
  }
  
  public int getMaxState()
  {
    return 2;
  }
  
  @Override
  public int getState()
  {
    return jellyState;
  }
  
  @Override
  public void setState(int newState)
  {
    switch (newState)
    {
    case 1:
    {
      int maxState = getMaxState();
      Log.i("FISH", "JELLY FREE");
      setState(maxState);
      // This overwrites the 2 that the nested call stored, so getState reports 1 while the fish is
      // moving.
      jellyState = newState;
      break;
    }
    case 2:
    {
      float screenWidth = garteto.scene.AquariumScreen.instance.getScreenWidth();
      float screenHeight = garteto.scene.AquariumScreen.instance.getScreenHeight();
      // Pick a random vertical step, turning back near the screen edges.
      int vertical = com.badlogic.gdx.math.MathUtils.random(1, 2);
      if (vertical == 1)
      {
        // The fish steps 80 up only if its top edge stays 100 below the screen height. For
        // example, with height 480, y 300 and fish height 90, 490 is not below 480, so the
        // target y becomes 220.
        if (owner.y + owner.getHeight() + 100.0F < screenHeight) {
          tmpTarget.y = owner.y + 80.0F;
        } else {
          tmpTarget.y = owner.y - 80.0F;
        }
      }
      else if (vertical == 2)
      {
        if (owner.y - 100.0F > 0.0F) {
          tmpTarget.y = owner.y - 80.0F;
        } else {
          tmpTarget.y = owner.y + 80.0F;
        }
      }
      // Same for the horizontal step.
      int horizontal = com.badlogic.gdx.math.MathUtils.random(1, 2);
      if (horizontal == 1)
      {
        // Moving right needs 150 clear past the right edge, while moving left needs x above 100.
        // For example, with width 800, x 600 and fish width 80, 830 is not below 800, so the
        // target x becomes 500.
        if (owner.x + owner.width + 150.0F < screenWidth) {
          tmpTarget.x = owner.x + 100.0F;
        } else {
          tmpTarget.x = owner.x - 100.0F;
        }
      }
      else if (horizontal == 2)
      {
        if (owner.x - 100.0F > 0.0F) {
          tmpTarget.x = owner.x - 100.0F;
        } else {
          tmpTarget.x = owner.x + 100.0F;
        }
      }
      else
      {
        tmpTarget.x = owner.x + 100.0F;
      }
      // The "low" platform draws the speed from the lower speed range.
      float newSpeed = garteto.util.Config.platform.equals("low") ? com.badlogic.gdx.math.MathUtils.random(owner.lowMinSpeed, owner.lowMaxSpeed)
          : com.badlogic.gdx.math.MathUtils.random(owner.minSpeed, owner.maxSpeed);
      owner.moveTowardsTarget(tmpTarget, newSpeed, owner.wanderAnim);
      jellyState = newState;
      break;
    }
    default:
      break;
    }
  }
}
