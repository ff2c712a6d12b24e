/*
 * Completion callback for SwimFish moves, set as its moveCallback: when a move action ends, it
 * turns chasing off and hands the fish's state controller a new state.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.math.MathUtils;

import garteto.action.ActionCallback;
import garteto.action.Action;

class FishIdleListener
  implements ActionCallback
{
  final SwimFish fish;
  
  FishIdleListener(SwimFish swimFish)
  {
    this.fish = swimFish;
  }
  
  @Override
  public void onComplete(Action event)
  {
    this.fish.canChase = false;
    if (MathUtils.random(0, 40) > 40.0F)
    {
      this.fish.stateController.setState(1);
      return;
    }
    this.fish.stateController.setState(9);
  }
}
