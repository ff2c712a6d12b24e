/*
 * A global flag that gates sound playback; callers route sounds through playIfEnabled instead of
 * playing them directly.
 */
package garteto.data;

import com.badlogic.gdx.audio.Sound;

/**
 * Global sound switch. Sounds are silently dropped until enabled is set to true.
 */
public class SoundSwitch
{
    public static boolean enabled = false;
    
    
    /**
     * Plays the sound on the caller's thread.
     */
    public static void playIfEnabled(Sound sound)
    {
        if (enabled)
        {
            sound.play();
        }
    }
}
