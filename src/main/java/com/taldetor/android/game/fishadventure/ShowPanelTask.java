/*
 * Shows the top panel on the UI thread, creating and attaching it on first use. It then makes the
 * panel visible and collapsed, and later runs reuse the same panel.
 */
package com.taldetor.android.game.fishadventure;

import android.view.View;

class ShowPanelTask
    implements Runnable
{

    final BirdGame game;

    ShowPanelTask(BirdGame birdgame)
    {
        game = birdgame;
    }

    @Override
    public void run()
    {
        if (game.topPanel == null)
            game.topPanel = game.createTopPanel();
        game.topPanel.setVisibility(View.VISIBLE);
        game.topPanel.setExpanded(false);
    }
}
