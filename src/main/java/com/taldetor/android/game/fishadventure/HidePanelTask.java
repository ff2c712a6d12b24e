package com.taldetor.android.game.fishadventure;

import com.taldetor.android.DebugLog;

/**
 * Posted only when topPanel is non-null. It must run on the UI thread.
 */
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
        game.topPanel.setVisibility(8);
        DebugLog.debug("setting top panel invisible");
    }
}
