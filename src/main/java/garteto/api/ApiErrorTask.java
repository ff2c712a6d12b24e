/*
 * Runs on the UI thread after a protocol error on a non-GET request. It logs a separator line with
 * the request's name, then asks the game to re-check its connection.
 */
package garteto.api;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;

class ApiErrorTask implements Runnable {
	final ApiThread apiThread;
	private final PendingRequest request;
	ApiErrorTask(ApiThread apiThread,PendingRequest request){
		this.apiThread = apiThread;
		this.request = request;
	}
	
	public void run() {
		DebugLog.log("birdland_api", new Object[] {
        "------------" + this.request.requestName });
		BirdGame.getInstance().checkConnection(true);
	}
}
