/*
 * A cage item that can be tapped, held or dragged in the aquarium. Touch-down records the press
 * and, by the screen's interaction mode, taps the item or arms dragging. Dragging moves it through
 * the screen and lights limit markers, and touch-up writes a real move back into the item data. A
 * still press held 0.7 s in act posts ItemSaveTask to the UI thread with the shared state bundle.
 */
package garteto.actor;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DraggableActor extends garteto.actor.AnimatedActor
{
  private garteto.widget.Image bottomLimit;
  private garteto.widget.Image leftLimit;
  private garteto.widget.Image rightLimit;
  public com.badlogic.gdx.math.Vector2 maxPoint;
  public com.badlogic.gdx.math.Vector2 minPoint;
  private garteto.widget.Image topLimit;
  public int type;
  public float extraValue;
  // depth in the tank, 0 at the front edge of the item's band and 1 at the back
  public float scale;
  // tag of the last animation-track step reached
  public String actionTag;
  public boolean selected = false;
  public boolean locked = false;
  protected boolean touched = false;
  public boolean moved = false;
  public boolean canTap = false;
  public float holdTime = 0.0F;
  /**
   * Actor position at the latest touch-down; touch-up compares x and y against it to decide
   * whether the item moved.
   */
  private float pressX = x;
  private float pressY = y;
  final Bundle state = new Bundle();
  private Runnable saveTask = new ItemSaveTask(this);
  public garteto.birdland.CageItem data;
  /**
   * Touch point from the latest touch-down that hit the item (the start position until then); each
   * drag event offsets the item by the distance from it.
   */
  protected float startX;
  protected float startY;
  
  public DraggableActor(garteto.birdland.CageItem data, List regions)
  {
    super("", regions);
    this.data = data;
    x = data.posX;
    y = data.posY;
    type = data.positionType;
    if ((!data.animated) && (!data.isProducer)) {
      showIdle();
    } else {
      showActive();
    }
    // With no screen instance or no config for this item id, no frame actions are added and
    // minPoint and maxPoint stay null.
    if ((garteto.scene.AquariumScreen.instance != null) && (garteto.scene.AquariumScreen.instance.animationParser.findConfig(data.itemId) != null)) {
      applyConfig(garteto.scene.AquariumScreen.instance.animationParser.findConfig(data.itemId));
    }
    startX = x;
    startY = y;
  }
  
  /**
   * Touch-up calls this so markers show only during a drag; limits never set are skipped.
   */
  private void clearLimitAlpha()
  {
    if (leftLimit != null) {
      leftLimit.color.a = 0.0F;
    }
    if (rightLimit != null) {
      rightLimit.color.a = 0.0F;
    }
    if (bottomLimit != null) {
      bottomLimit.color.a = 0.0F;
    }
    if (topLimit != null) {
      topLimit.color.a = 0.0F;
    }
  }
  
  private void saveItem()
  {
    // A save is sent only when viewMode is 1. At any other scale the hold does nothing.
    if (garteto.util.Config.viewMode == 1)
    {
      state.putString("user.item.id", data.userItemId);
      com.taldetor.android.game.fishadventure.BirdGame.getInstance().postToUiThread(saveTask);
    }
  }
  
  // Lights up the limit markers the item is touching while it is dragged.
  private void updateLimitAlpha()
  {
    if (leftLimit != null)
    {
      // Types 3 and unflipped 4 light the left marker when the left edge reaches it, and flipped 4
      // when the right edge does. Types 1 and 2 leave the left marker as it is.
      if ((data.positionType != 3) && ((data.positionType != 4) || (isFlipped())))
      {
        if ((data.positionType == 4) && (isFlipped()))
        {
          if (getX() + getWidth() <= leftLimit.x) {
            leftLimit.color.a = 1.0F;
          } else {
            leftLimit.color.a = 0.0F;
          }
        }
      }
      else if (getX() <= leftLimit.x) {
        leftLimit.color.a = 1.0F;
      } else {
        leftLimit.color.a = 0.0F;
      }
    }
    if (rightLimit != null)
    {
      // Type 3 and flipped 4 test the right edge, unflipped 4 the left edge; every other type
      // turns the marker off.
      if ((getX() + getWidth() >= rightLimit.x) && ((data.positionType == 3) || ((data.positionType == 4) && (isFlipped())))) {
        rightLimit.color.a = 1.0F;
      } else if ((getX() >= rightLimit.x) && (data.positionType == 4) && (!isFlipped())) {
        rightLimit.color.a = 1.0F;
      } else {
        rightLimit.color.a = 0.0F;
      }
    }
    if (bottomLimit != null)
    {
      // Type 1 tests y, types 2 and 3 test the top edge (y plus height), and others turn the
      // marker off.
      if ((data.positionType == 1) && (getY() >= bottomLimit.y)) {
        bottomLimit.color.a = 1.0F;
      } else if ((data.positionType == 3) && (getY() + getHeight() >= bottomLimit.y)) {
        bottomLimit.color.a = 1.0F;
      } else if ((data.positionType == 2) && (getY() + getHeight() >= bottomLimit.y)) {
        bottomLimit.color.a = 1.0F;
      } else {
        bottomLimit.color.a = 0.0F;
      }
    }
    if (topLimit != null)
    {
      // Type 2 tests the top edge, and every other type tests y.
      if ((data.positionType == 2) && (getY() + getHeight() <= topLimit.y)) {
        topLimit.color.a = 1.0F;
      } else if ((data.positionType != 2) && (getY() <= topLimit.y)) {
        topLimit.color.a = 1.0F;
      } else {
        topLimit.color.a = 0.0F;
      }
    }
  }
  
  public void applyConfig(garteto.birdland.AnimationTrack track)
  {
    // Float.MIN_VALUE marks an unset coordinate. A point is built when either coordinate is set,
    // so the other may still hold MIN_VALUE.
    if ((track.point1X != Float.MIN_VALUE) || (track.point1Y != Float.MIN_VALUE)) {
      minPoint = new com.badlogic.gdx.math.Vector2(track.point1X, track.point1Y);
    }
    if ((track.point2X != Float.MIN_VALUE) || (track.point2Y != Float.MIN_VALUE)) {
      maxPoint = new com.badlogic.gdx.math.Vector2(track.point2X, track.point2Y);
    }
    if (track.frames != null)
    {
      for (garteto.birdland.ActionData actionData : (ArrayList<garteto.birdland.ActionData>) track.frames) {
        addAction(new Action(actionData.id, "", new ActionDataListener(this, actionData)));
      }
      return;
    }
  }
  
  // A press held for 0.7 seconds without moving sends the item to the activity.
  @Override
  public void act(float delta)
  {
    // Only a still press accumulates time, because touch-up and a drag of over 2 units clear
    // canTap. At 60 fps the save fires near the 42nd frame, then disarms, so one press saves once.
    if (canTap)
    {
      holdTime += delta;
      if (holdTime >= 0.7F)
      {
        canTap = false;
        holdTime = 0.0F;
        saveItem();
      }
    }
    super.act(delta);
  }
  
  public void onInit() {}
  
  public void onRelease() {}
  
  public void onShow() {}
  
  public void onStateChange(int state) {}
  
  @Override
  public boolean onTouchDown(float touchX, float touchY, int pointer)
  {
    boolean handled = false;
    // Reset on every down, even a miss, so touch-up measures movement from the latest press.
    pressX = x;
    pressY = y;
    if ((!touched) && (hit(touchX, touchY) != null))
    {
      startX = touchX;
      startY = touchY;
      // Mode 1 taps at once and arms the hold without dragging; mode 3 arms dragging; any other
      // mode returns false unarmed.
      if (garteto.scene.AquariumScreen.interactionMode == 1)
      {
        onTap();
      }
      else
      {
        if (garteto.scene.AquariumScreen.interactionMode != 3) {
          return handled;
        }
        touched = true;
      }
      holdTime = 0.0F;
      canTap = true;
      handled = true;
    }
    return handled;
  }
  
  public void onTap()
  {
    if (data.toggleable) {
      toggleState();
    }
  }
  
  @Override
  public boolean onTouchDragged(float touchX, float touchY, int pointer)
  {
    boolean handled = false;
    if (touched)
    {
      float dx = touchX - startX;
      float dy = touchY - startY;
      float oldX = getX();
      float oldY = getY();
      garteto.scene.AquariumScreen.instance.moveItem(this, dx + oldX, dy + oldY);
      // Moving more than 2 units on either axis cancels the pending hold-save.
      if ((Math.abs(getX() - oldX) > 2.0F) || (Math.abs(getY() - oldY) > 2.0F))
      {
        holdTime = 0.0F;
        canTap = false;
      }
      garteto.scene.AquariumScreen.instance.refreshFishesOnItem(this);
      updateLimitAlpha();
      handled = true;
    }
    return handled;
  }
  
  @Override
  public boolean onTouchUp(float touchX, float touchY, int pointer)
  {
    touched = false;
    canTap = false;
    clearLimitAlpha();
    // Only a move of over 1 unit commits x and y into the item data and sets moved; smaller jitter
    // leaves the data untouched. The method always returns false.
    if ((Math.abs(pressX - x) > 1.0F) || (Math.abs(pressY - y) > 1.0F))
    {
      startX = x;
      startY = y;
      moved = true;
      pressX = x;
      pressY = y;
      data.posX = x;
      data.posY = y;
    }
    return false;
  }
  
  public void setLimits(garteto.widget.Image left, garteto.widget.Image right, garteto.widget.Image bottom, garteto.widget.Image top)
  {
    leftLimit = left;
    rightLimit = right;
    topLimit = top;
    bottomLimit = bottom;
  }
  
  public void toggleState()
  {
    if (data.toggleable)
    {
      if (!data.enabled)
      {
        setVisualState(1);
        data.enabled = true;
      }
      else
      {
        setVisualState(0);
        data.enabled = false;
      }
    }
  }
  
  public com.badlogic.gdx.math.Vector2 getRandomPosition()
  {
    ArrayList points = com.taldetor.android.game.fishadventure.BirdGame.getInstance().itemsData.findConfig(data.itemId).points;
    // Returns a configured point at a uniform index from 0 to size-1, or null when the config has
    // no point list.
    return points != null ? (com.badlogic.gdx.math.Vector2) points.get(com.badlogic.gdx.math.MathUtils.random(0, points.size() - 1)) : null;
  }
}
