/*
 * Receives each frame delta that a one-shot GameTimer forwards through its tickListener field
 * before counting it.
 */
package garteto.util;

public interface TickListener
{
    void onTick(final float delta);
}
