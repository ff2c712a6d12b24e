package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.AnimatedActor;
import garteto.actor.Action;
import garteto.actor.FrameListener;

/**
 * Ends the turn animation by applying the deferred flip, returning to idle motion at 0.095 playback
 * and allowing chase.
 */
class FlipFishListener
  implements FrameListener
{
  final BottomFeederFish fish;
  
  FlipFishListener(BottomFeederFish bottomFeederFish)
  {
    this.fish = bottomFeederFish;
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
