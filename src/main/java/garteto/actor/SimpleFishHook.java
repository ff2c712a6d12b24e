/*
 * Same speeds as LineFishHook. It sets itself as wanderAnim, so its onComplete serves as the
 * wander callback, which clears hooked and moves the state machine to state 10.
 */
package garteto.actor;

import java.util.ArrayList;

import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.birdland.Parrot;

/**
 * A calm fish (specie "12"): slow moves, and after each move it rests for a few seconds (state 10)
 * before swimming on.
 */
public class SimpleFishHook extends FishHook implements ActionCallback
{
    public SimpleFishHook(Parrot fish, ArrayList frames)
    {
        super(fish, frames);
        minSpeed = 20.0f;
        maxSpeed = 27.0f;
        lowMinSpeed = 11.0f;
        lowMaxSpeed = 20.0f;
        moveSpeed = maxSpeed;
        wanderAnim = this;
    }

    @Override
    public void onComplete(Action action)
    {
        hooked = false;
        stateMachine.setState(10);
    }
}
