/*
 * Frame callback that SwimFish places on its flipEnd frame during a turn: it applies the deferred
 * mirror, returns to the swim-start motion, re-enables chasing and raises playback from the turn's
 * 0.04 to 0.095.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.AnimatedActor;
import garteto.actor.Action;
import garteto.actor.FrameListener;

class FlipEndListener
  implements FrameListener
{
  final SwimFish fish;
  
  FlipEndListener(SwimFish swimFish)
  {
    this.fish = swimFish;
  }
  
  @Override
  public void onFrame(AnimatedActor actor, Action event)
  {
    this.fish.setFlipped(!this.fish.flipped);
    this.fish.setMotion(this.fish.swimStart.frame);
    this.fish.canChase = true;
    this.fish.setPlaybackSpeed(0.095F);
  }
}
