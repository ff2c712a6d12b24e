/*
 * Click handler for the server error dialog's restart button. It calls restartApp, which saves
 * data, schedules a relaunch and kills the process.
 */
package com.taldetor.android.game.fishadventure;

import android.view.View;

class RestartClickListener
    implements android.view.View.OnClickListener
{

    final BirdGame game;

    RestartClickListener(BirdGame birdgame)
    {
        game = birdgame;
    }

    @Override
    public void onClick(View view)
    {
        game.restartApp();
    }
}
