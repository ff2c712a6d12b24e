/*
 * Drives a fish's wandering as an integer state machine: setState starts the move or timer for the
 * requested state and usually records it in state. Wandering picks a random point across the
 * screen's horizontal middle and moves there through the fish's moveCallback, and state 9 waits a
 * random delay on the fish's timer manager before the arrival listener returns it to state 1.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import garteto.actor.AiStateMachine;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

public class FishBehavior implements AiStateMachine {
	protected GameTimerListener arrivalListener;
    final SwimmingFishActor fish;
    GameTimer delayTimer;

    public FishBehavior(SwimmingFishActor fish) {
        this.fish = fish;
        // Setting the field directly starts no wander move; only setState does that.
        this.state = 1;
        target = new Vector2();
        this.arrivalListener = new BehaviorArrivalListener(this);
    }

    public int state;
    private Vector2 target;

    public int getWanderState() {
    	return 2;
	}

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int s) {
        switch (s) {

            case 1:
                // State 1 starts a wander through state 2, then overwrites the recorded state with
                // 1.
                setState(getWanderState());
                state = s;              
                break;
                
            case 9:
                // An integer delay from 3 to 7 inclusive; the recorded state stays unchanged until
                // the listener fires.
                float delay = MathUtils.random(3, 7);
                delayTimer = new GameTimer(delay, false, true, arrivalListener);
                fish.timerManager.addTimer(delayTimer);
                break;
                
            case 10:
                fish.setAnchor(fish.swimStart.frame);
                fish.canChase = true;
                fish.setSpeed(0.095f);
                setState(1);
                break;
                
            case 2:
                // picks a target on the other half of the screen; the paddings keep it off the side edges
                int innerPadding = 10;
                int outerPadding;
                float screenWidth = ScreenMetrics.getScaledWidth();
                float screenHeight = ScreenMetrics.getScreenHeight();
                
                // Draws 1 and 2 out of 1 to 10 give a 20% chance of the wide case: any height at
                // least 50 from top and bottom, x 120 to 200 in from the far edge.
                if (MathUtils.random(1, 10) < 3) {
                    innerPadding = 120;
                    outerPadding = 200;
                    
                    target.y = MathUtils.random(50f, ScreenMetrics.getScreenHeight() - 50f);
                    
                } else {
                    
                    outerPadding = 70;
                    
                    int halfHeight = (int)(screenHeight / 2);
                    
                    if (fish.y > screenHeight / 2f) {
                        target.y = MathUtils.random(50, halfHeight);
                    } else {
                        target.y = MathUtils.random(screenHeight - halfHeight, screenHeight);
                    }
                    
                } 
                
                // For example, on an 800-wide scene a fish at x 300 gets x between 730 and 790, or
                // 600 to 680 in the wide case.
                if (fish.x < screenWidth / 2) {
                    target.x = MathUtils.random(screenWidth - outerPadding, screenWidth - innerPadding);
                } else {
                    target.x = MathUtils.random(innerPadding, outerPadding);
                }
                
                
                float speed = MathUtils.random(fish.minSpeed, fish.maxSpeed);
                
                fish.moveToPointAtSpeed(target, speed, fish.moveCallback);
                state = s;
                break;

            case 3:
                state = s;
                break;

            case 4:
                break;

            // Unknown states fall back to 1 without starting any move.
            default:
                state = 1;
                break;

        }

    }
}
