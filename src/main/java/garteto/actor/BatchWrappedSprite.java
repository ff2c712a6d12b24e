package garteto.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.x;
import garteto.ui.Button2;

public class BatchWrappedSprite extends Button2
{

    public BatchWrappedSprite(String s, x x1)
    {
        super(s, x1);
    }

    @Override
    public void render(p p1, float f)
    {
        // The parent's render must stay between p1.e() and p1.f(), in that order.
        p1.e();
        super.render(p1, f);
        p1.f();
    }
}
