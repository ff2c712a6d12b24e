package garteto.util;

import com.badlogic.gdx.graphics.g2d.s;

import garteto.actor.AnimatedActor;
import garteto.actor.SpriteActor;
import garteto.widget.Button2;
import garteto.widget.ClickableButton;
import garteto.widget.ShapeActor;

public class ActorLayout
{
    public static void layoutActor(final Button2 button2, final s region, final float offsetX) {
        button2.x = region.c + offsetX;
        button2.y = region.h - region.d - region.f;
    }
    
    public static void layoutActor(final ClickableButton clickableButton, final s region, final float offsetX) {
        clickableButton.x = region.c + offsetX;
        clickableButton.y = region.h - region.d - region.f;
    }
    
    public static void layoutActor(final ShapeActor shapeActor, final s region, final float offsetX) {
        shapeActor.x = region.c + offsetX;
        shapeActor.y = region.h - region.d - region.f;
    }
    
    public static void layoutActor(final SpriteActor spriteActor, final s region, final float offsetX) {
        spriteActor.x = region.c + offsetX;
        spriteActor.y = region.h - region.d - region.f;
    }
    
    public static void layoutActor(final Button2 button2, final s region, final float offsetX, final float offsetY) {
        button2.x = region.c + offsetX;
        button2.y = region.h - region.d - region.f + offsetY;
    }
    
    public static void layoutActor(final ShapeActor shapeActor, final s region, final float offsetX, final float offsetY) {
        shapeActor.x = region.c + offsetX;
        shapeActor.y = region.h - region.d - region.f + offsetY;
    }
    
    public static void layoutActor(final AnimatedActor animatedActor, final s region, final float offsetX) {
        animatedActor.x = region.c + offsetX;
        animatedActor.y = region.h - region.d - region.f;
    }
}
