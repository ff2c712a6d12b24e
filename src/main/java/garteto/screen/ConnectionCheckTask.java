/*
 * Holds one flag set at construction and passes it to BirdGame.checkConnection when run. The
 * caller therefore decides whether the server error dialog may appear.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;

/**
 * Runs BirdGame.checkConnection on the UI thread, where its dialogs are built: the offline dialog
 * without a connection, and with showServerError set, the server error dialog (restart) otherwise.
 */
class ConnectionCheckTask implements Runnable {
	private final boolean showServerError;

	ConnectionCheckTask(boolean showServerError) {
		this.showServerError = showServerError;
	}

	@Override
	public void run() {
		BirdGame.getInstance().checkConnection(showServerError);
	}
}
