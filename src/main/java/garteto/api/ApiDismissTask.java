/*
 * Runs on the UI thread after an I/O failure of a non-GET request and asks the game to re-check
 * its connection.
 */
package garteto.api;

import com.taldetor.android.game.fishadventure.BirdGame;

class ApiDismissTask implements Runnable {
	final ApiThread apiThread;
	ApiDismissTask(ApiThread apiThread){
		this.apiThread = apiThread;
	}
	
	public void run() {
	    BirdGame.getInstance().checkConnection(true);
	}
}
