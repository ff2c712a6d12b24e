package garteto.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import garteto.widget.Image;

public class BatchWrappedSprite extends Image
{

    public BatchWrappedSprite(String name, TextureRegion region)
    {
        super(name, region);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        // The parent's render must stay between batch.disableBlending() and batch.enableBlending(), in that order.
        batch.disableBlending();
        super.draw(batch, parentAlpha);
        batch.enableBlending();
    }
}
