package garteto.data;

import garteto.g.Action;

/**
 * Global switch. Actions are silently dropped until enabled is set to true.
 */
public class OptionalCallbacks
{
    public static boolean enabled = false;
    
    
    /**
     * Runs the action synchronously on the caller's thread.
     */
    public static void runIfEnabled(Action action)
    {
        if (enabled)
        {
            action.run();
        }
    }
}
