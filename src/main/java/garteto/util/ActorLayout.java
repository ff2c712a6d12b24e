package garteto.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import garteto.actor.AnimatedActor;
import garteto.widget.Button;
import garteto.widget.Image;
import garteto.widget.Label;

public class ActorLayout
{
    public static void layoutActor(final Image button2, final AtlasRegion region, final float offsetX) {
        button2.x = region.offsetX + offsetX;
        button2.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
    
    public static void layoutActor(final Button clickableButton, final AtlasRegion region, final float offsetX) {
        clickableButton.x = region.offsetX + offsetX;
        clickableButton.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
    
    public static void layoutActor(final Label shapeActor, final AtlasRegion region, final float offsetX) {
        shapeActor.x = region.offsetX + offsetX;
        shapeActor.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
    
    public static void layoutActor(final Image button2, final AtlasRegion region, final float offsetX, final float offsetY) {
        button2.x = region.offsetX + offsetX;
        button2.y = region.originalHeight - region.offsetY - region.packedHeight + offsetY;
    }
    
    public static void layoutActor(final Label shapeActor, final AtlasRegion region, final float offsetX, final float offsetY) {
        shapeActor.x = region.offsetX + offsetX;
        shapeActor.y = region.originalHeight - region.offsetY - region.packedHeight + offsetY;
    }
    
    public static void layoutActor(final AnimatedActor animatedActor, final AtlasRegion region, final float offsetX) {
        animatedActor.x = region.offsetX + offsetX;
        animatedActor.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
}
