/*
 * A pooled timed action that bends its target's path through a control point. create takes an
 * instance from a shared pool of up to 100 and sets the end point, control point and duration.
 * setTarget must follow to record the start point and reset progress.
 */
package garteto.actor;

public class TweenPath
  extends garteto.motion.TimedAction
{
  private static final com.badlogic.gdx.utils.Pool pool = new TweenPathPool(4, 100);
  protected float controlX;
  protected float controlY;
  protected float deltaX;
  protected float deltaY;
  public final float maxStep = 100.0F;
  protected float startX;
  protected float startY;
  protected float targetX;
  protected float targetY;
  
  public static TweenPath create(float targetX, float targetY, float controlX, float controlY, float duration)
  {
    TweenPath path = (TweenPath)pool.obtain();
    path.targetX = targetX;
    path.targetY = targetY;
    path.controlX = controlX;
    path.controlY = controlY;
    path.duration = duration;
    path.inverseDuration = (1.0F / duration);
    return path;
  }
  
  // Moves the target along a quadratic Bezier curve through the control point.
  @Override
  public void act(float delta)
  {
    float percent = ease(delta);
    // Once finished, the target snaps exactly to the end point, so curve rounding can't leave it
    // short.
    if (done)
    {
      target.x = targetX;
      target.y = targetY;
    }
    else
    {
      // This is the nested quadratic Bezier form. With start 0, control 100 and target 0, percent = 0.5
      // gives 50.
      target.x = ((1.0F - percent) * (startX * (1.0F - percent) + controlX * percent) + (percent * (controlX * (1.0F - percent) + targetX * percent)));
      target.y = ((1.0F - percent) * (startY * (1.0F - percent) + controlY * percent) + percent * (controlY * (1.0F - percent) + targetY * percent));
    }
  }
  
  @Override
  public garteto.action.Action copy()
  {
    // The copy keeps the end point, control point, duration and interpolator; its start point is
    // taken when it gets its own target.
    TweenPath path = create(targetX, targetY, controlX, controlY, duration);
    path.setInterpolator(interpolator);
    return path;
  }
  
  @Override
  public void setTarget(garteto.scenegraph.Node actor)
  {
    target = actor;
    startX = target.x;
    startY = target.y;
    deltaX = (targetX - target.x);
    deltaY = (targetY - target.y);
    elapsed = 0.0F;
    done = false;
  }
}
