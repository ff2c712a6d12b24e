/*
 * Posted to the UI thread by DialogPostTask, it asks the singleton's activity to show managed
 * dialog 13.
 */
package com.taldetor.android.game.fishadventure;

class ShowDialogTask
    implements Runnable
{

    final DialogPostTask poster;

    ShowDialogTask(DialogPostTask dialogposttask)
    {
        poster = dialogposttask;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().activity.showDialog(13);
    }
}
