/*
 * Decides a fish's next step when one of its move actions ends: a finished chase leads to a short
 * onward swim through moveCallback, and anything else drops the target and restarts the random
 * timer.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.DebugLog;

import garteto.action.ActionCallback;
import garteto.action.Action;

/**
 * Called when a fish's action completes: after catching its target the fish swims
 * 100 units further in the direction it faces, otherwise its random timer restarts.
 */
class FishActionCallback implements ActionCallback {

    final SwimmingFishActor fish;
    
    FishActionCallback(SwimmingFishActor fish) {
        this.fish = fish;
    }
    
    @Override
    public void onComplete(Action ae) {
        DebugLog.print("   OnActionCompleted   ");
        // Only a target whose status is 1 counts as caught; setting it to 3 below means a later
        // completion no longer matches it.
        if (fish.targetFish != null && fish.targetFish.getStatus() == 1) {
            
                fish.finishChase();
                
                fish.targetFish.setStatus(3);
                
                fish.targetFish = null;
            
                if (fish.targetFish == null) {
                    if (fish.flipped) {                          
                        // A flipped fish continues toward smaller x, any other toward larger x,
                        // keeping its current y.
                        fish.moveToPointAtSpeed(new Vector2(fish.x - 100, fish.y), 50, fish.moveCallback);
                    } else {
                        fish.moveToPointAtSpeed(new Vector2(fish.x + 100, fish.y), 50, fish.moveCallback);
                    }
                }
                
            
        } else {
            // This branch also clears a target whose status has moved away from 1.
            fish.targetFish = null;
            fish.randomTimer.restart();
        }
    }
}
