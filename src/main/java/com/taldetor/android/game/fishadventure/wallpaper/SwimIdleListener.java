package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.motion.ActionCallback;
import garteto.motion.ActionEvent;

/**
 * Runs when a BottomFeederFish move ends. It clears canChase, then asks the state controller for
 * state 1 or 10.
 */
class SwimIdleListener
  implements ActionCallback
{
  final BottomFeederFish fish;
  
  SwimIdleListener(BottomFeederFish bottomFeederFish)
  {
    this.fish = bottomFeederFish;
  }
  
  @Override
  public void onAction(ActionEvent event)
  {
    this.fish.canChase = false;
    if (com.badlogic.gdx.math.b.a(0, 40) > 40.0F)
    {
      this.fish.stateController.setState(1);
      return;
    }
    this.fish.stateController.setState(10);
  }
}
