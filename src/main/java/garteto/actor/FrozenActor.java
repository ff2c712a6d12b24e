/*
 * A draggable actor whose touch handlers all return false and do nothing, so it can't be tapped,
 * held or dragged; ActorFactory uses it for the invisible placeholder.
 */
package garteto.actor;

import java.util.List;

public class FrozenActor extends DraggableActor
{
  public FrozenActor(garteto.birdland.CageItem data, List regions)
  {
    super(data, regions);
  }
  
  @Override
  public boolean onTouchDown(float x, float y, int pointer)
  {
    return false;
  }
  
  @Override
  public boolean onTouchDragged(float x, float y, int pointer)
  {
    return false;
  }
  
  @Override
  public boolean onTouchUp(float x, float y, int pointer)
  {
    return false;
  }
}
