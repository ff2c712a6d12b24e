/*
 * launch sets the position, works out a duration from the distance to the top and from the scale,
 * and adds a parallel move and fade whose completion listener is the note itself, so onComplete
 * removes it once the rise completes.
 */
package garteto.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.actions.FadeToAction;
import garteto.actions.ParallelAction;
import garteto.scene.AquariumScreen;
import garteto.widget.Image;

/**
 * A sprite that rises from where it is launched to the top of the tank, drifting sideways and
 * fading, and then removes itself: the grammophone's music notes.
 */
public class Note extends Image implements ActionCallback
{
    public Note(String name, TextureRegion region)
    {
        super(name, region);
    }

    /**
     * Starts at x, y and rises to the top edge, drift px to the side. Bigger ones (scale up to 1)
     * rise faster, from 60 to 120 px a second.
     */
    public void launch(float x, float y, float scale, float drift)
    {
        this.x = x;
        this.y = y;
        float top = AquariumScreen.instance.getHeight();
        // With top 480, y 120 and scale 0.5 this is 360 / 90 = 4 s. The 1 px floor keeps the
        // duration positive at or above the top.
        float duration = Math.max(top - y, 1.0f) / (60.0f + 60.0f * scale);
        // Fades to 0.1 alpha, not to zero, before removal.
        Action rise = ParallelAction.obtain(MoveToAction.obtain(x + drift, top, duration), FadeToAction.obtain(0.1f, duration));
        rise.setCompletionListener(this);
        addAction(rise);
    }

    @Override
    public void onComplete(Action action)
    {
        remove();
    }
}
