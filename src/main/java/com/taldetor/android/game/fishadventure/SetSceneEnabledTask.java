package com.taldetor.android.game.fishadventure;

/**
 * Queued with queueTask so the main screen flag changes between frames.
 */
class SetSceneEnabledTask
    implements Runnable
{

    final BirdGame game;
    private final boolean enabled;

    SetSceneEnabledTask(BirdGame birdgame, boolean flag)
    {
        game = birdgame;
        enabled = flag;
    }

    @Override
    public void run()
    {
        game.setSceneEnabled(enabled);
    }
}
