/*
 * Runs on the UI thread when a non-GET response is not valid JSON, and shows error dialog 1.
 */
package garteto.api;

import com.taldetor.android.game.fishadventure.BirdGame;

class ApiRetryTask implements Runnable {
	final ApiThread apiThread;
	ApiRetryTask(ApiThread apiThread){
		this.apiThread = apiThread;			  
	}
	
	public void run() {
      BirdGame.getInstance().showErrorDialog(1, null);
	}
}
