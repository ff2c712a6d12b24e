/*
 * Callback a GameTimer calls each time its interval passes, receiving the timer itself.
 */
package garteto.util;

public interface GameTimerListener
{
    void onTimer(final GameTimer timer);
}
