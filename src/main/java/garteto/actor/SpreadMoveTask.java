/*
 * Completion callback for the detour in SpreadShooter.castTo: it calls castTo again with the saved
 * target and callback. The stored detour duration arrives as castTo's offset and lowers the aim
 * further.
 */
package garteto.actor;

import com.badlogic.gdx.math.Vector2;

import garteto.action.Action;
import garteto.action.ActionCallback;

class SpreadMoveTask implements ActionCallback
{
    final SpreadShooter owner;
    
    private final Vector2 startPoint;
    private final ActionCallback onDone;
    private final float duration;
    
    SpreadMoveTask(SpreadShooter target, Vector2 startPoint, final ActionCallback finishHandler, float lineAnimBlend)
    {
        owner = target;
        this.startPoint = startPoint;
        this.onDone = finishHandler;
        this.duration = lineAnimBlend;
    }
    @Override
    public void onComplete(Action which)
    {
        owner.castTo(startPoint, onDone, duration);
    }
    

}
