/*
 * Places widgets using the trim data of a texture-atlas region. x is the region's offsetX plus a
 * caller shift. y is originalHeight minus offsetY minus packedHeight, plus a vertical shift in the
 * four-argument forms. Each overload repeats the same arithmetic for its own actor type, writing
 * the public x and y fields directly.
 */
package garteto.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import garteto.actor.AnimatedActor;
import garteto.widget.Button;
import garteto.widget.Image;
import garteto.widget.Label;

public class ActorLayout
{
    public static void layoutActor(final Image image, final AtlasRegion region, final float offsetX) {
        image.x = region.offsetX + offsetX;
        // Worked example: originalHeight 100, offsetY 10 and packedHeight 30 give y = 60. With
        // region offsetX 5 and an offsetX argument of 20, x = 25.
        image.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
    
    public static void layoutActor(final Button button, final AtlasRegion region, final float offsetX) {
        button.x = region.offsetX + offsetX;
        button.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
    
    public static void layoutActor(final Label label, final AtlasRegion region, final float offsetX) {
        label.x = region.offsetX + offsetX;
        label.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
    
    /**
     * Same as the three-argument form, then shifted by offsetY: an offsetY of 4 on the example
     * above gives y = 64.
     */
    public static void layoutActor(final Image image, final AtlasRegion region, final float offsetX, final float offsetY) {
        image.x = region.offsetX + offsetX;
        image.y = region.originalHeight - region.offsetY - region.packedHeight + offsetY;
    }
    
    public static void layoutActor(final Label label, final AtlasRegion region, final float offsetX, final float offsetY) {
        label.x = region.offsetX + offsetX;
        label.y = region.originalHeight - region.offsetY - region.packedHeight + offsetY;
    }
    
    public static void layoutActor(final AnimatedActor animatedActor, final AtlasRegion region, final float offsetX) {
        animatedActor.x = region.offsetX + offsetX;
        animatedActor.y = region.originalHeight - region.offsetY - region.packedHeight;
    }
}
