/*
 * A Note with the bubble sprite; place only forwards to launch, so a bubble rises, drifts and
 * fades toward the top edge, then removes itself.
 */
package garteto.actor;

import garteto.screen.GameScreen;

/**
 * An air bubble rising from an item or from a fish's mouth, drawn with the bubble sprite.
 */
public class BubbleActor extends Note
{
    public BubbleActor(String name)
    {
        super(name, GameScreen.instance.pxpjSprite);
    }

    public void place(float x, float y, float scale, float drift)
    {
        launch(x, y, scale, drift);
    }
}
