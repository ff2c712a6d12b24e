/*
 * Sets itself as wanderAnim, so its onComplete serves as the wander callback; that clears hooked
 * and moves the state machine to state 3. It keeps FishHook's default speeds.
 */
package garteto.actor;

import java.util.ArrayList;

import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.birdland.Parrot;

/**
 * A fish (specie "48") that after each move heads for a perchable item of the tank (state 3),
 * where it plays its standing frames; without a reachable item it wanders as usual.
 */
public class ItemFishHook extends FishHook implements ActionCallback
{
    public ItemFishHook(Parrot fish, ArrayList frames)
    {
        super(fish, frames);
        wanderAnim = this;
    }

    @Override
    public void onComplete(Action action)
    {
        hooked = false;
        stateMachine.setState(3);
    }
}
