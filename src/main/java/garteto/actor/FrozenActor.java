package garteto.actor;

import java.util.List;

/**
 * A DraggableActor that returns false for every touch, so it never taps, drags or saves and the
 * events pass on.
 */
public class FrozenActor extends DraggableActor
{
  public FrozenActor(garteto.birdland.CageItem paramShopItem2, List paramList)
  {
    super(paramShopItem2, paramList);
  }
  
  @Override
  public boolean onTouchDown(float paramFloat1, float paramFloat2, int paramInt)
  {
    return false;
  }
  
  @Override
  public boolean onTouchDragged(float paramFloat1, float paramFloat2, int paramInt)
  {
    return false;
  }
  
  @Override
  public boolean onTouchUp(float paramFloat1, float paramFloat2, int paramInt)
  {
    return false;
  }
}
