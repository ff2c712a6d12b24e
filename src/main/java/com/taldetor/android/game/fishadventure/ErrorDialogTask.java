package com.taldetor.android.game.fishadventure;

/**
 * Holds the code and report text so showErrorDialog can run later on the UI thread.
 */
class ErrorDialogTask
    implements Runnable
{

    final BirdGame game;
    private final String message;
    private final int statusCode;

    ErrorDialogTask(BirdGame birdgame, int i, String s)
    {
        game = birdgame;
        statusCode = i;
        message = s;
    }

    @Override
    public void run()
    {
        game.showErrorDialog(statusCode, message);
    }
}
