/*
 * Gives callers a static shortcut to the single BirdGame instance.
 */
package com.taldetor.android.game.fishadventure;

/**
 * The running game as the tank scene names it.
 */
public interface GameHost {
    static BirdGame get() {
        return BirdGame.getInstance();
    }
}
