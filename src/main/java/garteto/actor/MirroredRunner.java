package garteto.actor;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;

public class MirroredRunner extends DraggableActor {
    
    
    public MirroredRunner(CageItem data, List regions) {
        super(data, regions);
        
        // Default points: minPoint at the frame offset, maxPoint one packed width to its right at
        // the same y.
        if (minPoint == null)
            minPoint = new Vector2(region.offsetX, region.offsetY);
        if (maxPoint == null)
            maxPoint = new Vector2(minPoint.x + region.packedWidth, minPoint.y);
    }
    
    
    @Override
    public void setFlipped(boolean set)
    {
        // Mirror the points only on a real change, so repeated calls do not flip them back. For
        // example, offsetX 10, width 100 and minPoint.x 30 give 90.
        if (set != flipped)
        {
            minPoint.x = (region.offsetX + width - (minPoint.x - region.offsetX));
            maxPoint.x = (region.offsetX + width - (maxPoint.x - region.offsetX));
            super.setFlipped(set);
        }
    }
    
    @Override
    public boolean onTouchDown(float localX, float localY, int pointer)
    {
        // Touches are ignored in interaction mode 1.
        if (AquariumScreen.interactionMode == 1)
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
