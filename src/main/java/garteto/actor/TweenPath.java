package garteto.actor;

public class TweenPath
  extends garteto.motion.TimedAction
{
  /**
   * Instances come from a shared pool, and create overwrites every field it sets on a reused
   * object.
   */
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
  
  public static TweenPath create(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5)
  {
    TweenPath localTweenPath = (TweenPath)pool.obtain();
    localTweenPath.targetX = paramFloat1;
    localTweenPath.targetY = paramFloat2;
    localTweenPath.controlX = paramFloat3;
    localTweenPath.controlY = paramFloat4;
    localTweenPath.duration = paramFloat5;
    // A duration of 0 makes inverseDuration infinite.
    localTweenPath.inverseDuration = (1.0F / paramFloat5);
    return localTweenPath;
  }
  
  // Moves the target along a quadratic Bezier curve through the control point.
  @Override
  public void act(float paramFloat)
  {
    float f = ease(paramFloat);
    // Once done, the target snaps exactly to the end point.
    if (done)
    {
      target.x = targetX;
      target.y = targetY;
    }
    else
    {
      // This is the nested quadratic Bezier form. With start 0, control 100 and target 0, f = 0.5
      // gives 50.
      target.x = ((1.0F - f) * (startX * (1.0F - f) + controlX * f) + (f * (controlX * (1.0F - f) + targetX * f)));
      target.y = ((1.0F - f) * (startY * (1.0F - f) + controlY * f) + f * (controlY * (1.0F - f) + targetY * f));
    }
  }
  
  @Override
  public garteto.action.Action copy()
  {
    // The copy keeps target, control and duration. Its start point is read later, in setTarget.
    TweenPath localTweenPath = create(targetX, targetY, controlX, controlY, duration);
    localTweenPath.setInterpolator(interpolator);
    return localTweenPath;
  }
  
  @Override
  public void setTarget(garteto.scenegraph.Node paramActionEvent2)
  {
    target = paramActionEvent2;
    // The curve starts wherever the target is when it is attached. Resetting elapsed and done lets
    // a pooled path run again.
    startX = target.x;
    startY = target.y;
    deltaX = (targetX - target.x);
    deltaY = (targetY - target.y);
    elapsed = 0.0F;
    done = false;
  }
}
