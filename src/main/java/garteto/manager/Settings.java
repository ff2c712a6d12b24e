/*
 * Returns the GamePrefs singleton itself and keeps no state of its own.
 */
package garteto.manager;

import garteto.data.GamePrefs;

/**
 * The player's stored preferences under the name the tank scene uses.
 */
public class Settings {
    public static GamePrefs getInstance() {
        return GamePrefs.getInstance();
    }
}
