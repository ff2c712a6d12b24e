/*
 * Checks the frame rate on each BirdGame timer tick. The counter is not reset when the warning
 * fires. With the starting threshold of 30, an unbroken slow stretch warns at tick 31 and then
 * again at tick 61, once the threshold is 60.
 */
package com.taldetor.android.game.fishadventure;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class GameTickListener
    implements GameTimerListener
{

    final BirdGame game;

    GameTickListener(BirdGame birdgame)
    {
        game = birdgame;
    }

    @Override
    public void onTimer(GameTimer gametimer)
    {
        // counts consecutive low-fps ticks; the threshold doubles after each dialog
        if (com.badlogic.gdx.Gdx.graphics.getFramesPerSecond() < 10)
            game.tickCounter = 1 + game.tickCounter;
        else
            game.tickCounter = 0;
        if (game.tickCounter > game.tickThreshold)
        {
            game.tickThreshold = 2 * game.tickThreshold;
            game.postToUiThread(new DialogPostTask(this));
        }
    }
}
