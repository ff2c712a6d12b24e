/*
 * Implemented by GameTimer, whose onTick advances its counts by each delta passed in.
 */
package garteto.util;

public interface TickSource
{
    void onTick(final float delta);
}
