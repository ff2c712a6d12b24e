package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.AnimatedActor;
import garteto.actor.Action;
import garteto.actor.FrameListener;

/**
 * Called when the fish's turn animation ends: flips its facing and restores anchor and movement speed.
 */
class FishTurnListener implements FrameListener {

    final SwimmingFishActor fish;

    FishTurnListener(SwimmingFishActor fish){
        this.fish = fish;
    }
    
    @Override
    public void onFrame(AnimatedActor parent, Action action) {

        // Facing flips on every finished turn, so two turns restore the original side. The anchor
        // always becomes anchorLeft. Speed resets to 0.095.
        fish.setFacingLeft(!fish.flipped);
        fish.setAnchor(fish.swimStart.frame);
        fish.canChase = true;
        fish.setSpeed(0.095f);
                            
    }
}
