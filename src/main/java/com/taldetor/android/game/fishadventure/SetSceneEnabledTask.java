/*
 * Carries an enabled flag so setSceneEnabled can run later. setSceneEnabledAsync queues it to run
 * at the start of the next render() call.
 */
package com.taldetor.android.game.fishadventure;

class SetSceneEnabledTask
    implements Runnable
{

    final BirdGame game;
    private final boolean enabled;

    SetSceneEnabledTask(BirdGame birdgame, boolean enabled)
    {
        game = birdgame;
        this.enabled = enabled;
    }

    @Override
    public void run()
    {
        game.setSceneEnabled(enabled);
    }
}
