/*
 * Copies the matching regions into a new resizable ArrayList; the region objects themselves are
 * the atlas's own.
 */
package garteto.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * TextureAtlas.findRegions as a java.util list, in atlas index order, for the callers that keep
 * animation frames in an ArrayList. Empty when the atlas has no region of that name.
 */
public class AtlasRegions
{
    public static ArrayList<AtlasRegion> find(TextureAtlas atlas, String name)
    {
        // The libGDX Array becomes a typed array, then a fixed-size list view, then the copy that
        // callers may change.
        return new ArrayList<AtlasRegion>(Arrays.asList(atlas.findRegions(name).toArray(AtlasRegion.class)));
    }
}
