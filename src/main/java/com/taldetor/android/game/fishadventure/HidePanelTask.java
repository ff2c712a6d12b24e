/*
 * Hides the game's top panel on the UI thread. switchScene posts it only when topPanel is
 * non-null, and View.GONE also frees the panel's layout space.
 */
package com.taldetor.android.game.fishadventure;

import android.view.View;

import com.taldetor.android.DebugLog;

class HidePanelTask
    implements Runnable
{

    final BirdGame game;

    HidePanelTask(BirdGame birdgame)
    {
        game = birdgame;
    }

    @Override
    public void run()
    {
        game.topPanel.setVisibility(View.GONE);
        DebugLog.debug("setting top panel invisible");
    }
}
