/*
 * When run, posts a ShowDialogTask through the BirdGame singleton, so the low-fps warning dialog
 * opens on the UI thread.
 */
package com.taldetor.android.game.fishadventure;

class DialogPostTask
    implements Runnable
{

    final GameTickListener listener;

    DialogPostTask(GameTickListener gameticklistener)
    {
        listener = gameticklistener;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().postToUiThread(new ShowDialogTask(this));
    }
}
