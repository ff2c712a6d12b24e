package garteto.actor;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import garteto.birdland.ShopItem2;
import garteto.game.GameScreen;

public class MirroredRunner extends DraggableActor {
    
    
    public MirroredRunner(ShopItem2 refData, List animations) {
        super(refData, animations);
        
        // Default points: minPoint at the bounds origin, maxPoint one bounds width to its right at
        // the same y.
        if (minPoint == null)
            minPoint = new Vector2(bounds.x, bounds.y);
        if (maxPoint == null)
            maxPoint = new Vector2(minPoint.x + bounds.width, minPoint.y);
    }
    
    
    @Override
    public void setFlipped(boolean set)
    {
        // Mirror the points only on a real change, so repeated calls do not flip them back. For
        // example, bounds.x 10, width 100 and minPoint.x 30 give 90.
        if (set != flipped)
        {
            minPoint.x = (bounds.x + width - (minPoint.x - bounds.x));
            maxPoint.x = (bounds.x + width - (maxPoint.x - bounds.x));
            super.setFlipped(set);
        }
    }
    
    @Override
    public boolean onTouchDown(float localX, float localY, int pointer)
    {
        // Touches are ignored in interaction mode 1.
        if (GameScreen.interactionMode == 1)
        {
            return false;
        }
        else
        {
            return super.onTouchDown(localX, localY, pointer);
        }
    }
    
    @Override
    public void onShow()
    {
        
    }
    
}
