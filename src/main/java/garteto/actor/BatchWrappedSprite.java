package garteto.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import garteto.widget.Image;

public class BatchWrappedSprite extends Image
{

    public BatchWrappedSprite(String s, TextureRegion x1)
    {
        super(s, x1);
    }

    @Override
    public void draw(SpriteBatch p1, float f)
    {
        // The parent's render must stay between p1.disableBlending() and p1.enableBlending(), in that order.
        p1.disableBlending();
        super.draw(p1, f);
        p1.enableBlending();
    }
}
