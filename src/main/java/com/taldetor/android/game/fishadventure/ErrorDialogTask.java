package com.taldetor.android.game.fishadventure;

/**
 * Holds the dialog type and report text so showErrorDialog can run later on the UI thread.
 */
class ErrorDialogTask
    implements Runnable
{

    final BirdGame game;
    private final String report;
    private final int dialogType;

    ErrorDialogTask(BirdGame birdgame, int dialogType, String report)
    {
        game = birdgame;
        this.dialogType = dialogType;
        this.report = report;
    }

    @Override
    public void run()
    {
        game.showErrorDialog(dialogType, report);
    }
}
