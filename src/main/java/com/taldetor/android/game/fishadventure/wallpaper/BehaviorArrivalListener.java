package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * Removes the delay timer and sets the fish back to wandering when it fires.
 */
class BehaviorArrivalListener implements GameTimerListener {

    final FishBehavior behavior;
    
    BehaviorArrivalListener(FishBehavior behavior){
        this.behavior = behavior;
    }
    
    @Override
    public void onTimer(GameTimer t) {
        // The fired timer is removed from the manager before the switch to state 1, which
        // immediately starts a new wander.
        behavior.fish.timerManager.removeTimer(behavior.delayTimer);
        behavior.setState(1);
    }

}
