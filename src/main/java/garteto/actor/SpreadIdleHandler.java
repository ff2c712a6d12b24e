/*
 * Wander-completion callback for a SpreadShooter: clears hooked, then sets the state machine to 1
 * or 11 depending on whether a random draw from 0 to 40 exceeds 40.
 */
package garteto.actor;

import com.badlogic.gdx.math.MathUtils;

import garteto.action.Action;
import garteto.action.ActionCallback;

class SpreadIdleHandler implements ActionCallback
{
    
    final SpreadShooter owner;
    
    SpreadIdleHandler(SpreadShooter target)
    {
        owner = target;
    }
    
    @Override
    public void onComplete(Action which)
    {
        
        owner.hooked = false;
        
        if (MathUtils.random(0, 40) > 40)
        {
            owner.stateMachine.setState(1);
        }
        else
        {
            owner.stateMachine.setState(11);
        }
    }
}
