/*
 * Chains moves: when its action completes, it sends the fish to the stored target and hands that
 * move's completion to the stored callback.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.math.Vector2;

import garteto.action.ActionCallback;
import garteto.action.Action;

/**
 * When an action completes, sends the fish on to the target point.
 */
class FishMoveCallback implements ActionCallback {

    final SwimmingFishActor fish;
    /**
     * Stored by reference, so later changes to this vector change the destination.
     */
    private final Vector2 target;
    private final ActionCallback onComplete;
    
    FishMoveCallback(SwimmingFishActor fish, Vector2 target, ActionCallback onComplete) {
        this.fish = fish;
        this.target = target;
        this.onComplete = onComplete;
    }
    
    @Override
    public void onComplete(Action ae) {
        
        fish.moveToPoint(target, onComplete);
    }
}
