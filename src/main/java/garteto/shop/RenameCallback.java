/*
 * Handles the server's answer to a rename request. Either way the loading indicator is hidden.
 * Only on success is the name-entry dialog closed on the UI thread and the given message, the new
 * name, queued as a game task for the fish.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.ResponseCallback;

import org.json.JSONObject;

/**
 * The message is handed on only when the request succeeds.
 */
class RenameCallback implements ResponseCallback {
    final NameEntryListener owner;
    private final String message;
    
    RenameCallback(final NameEntryListener owner, final String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void onError(final String response, final Exception error) {
        // Nothing else happens on error, so the dialog stays open and the fish keeps its old name.
        BirdGame.getInstance().activity.hideLoading();
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // Loading is hidden on success and on error.
        BirdGame.getInstance().activity.hideLoading();
        // UI work goes to the UI thread. The message goes to the game task queue.
        BirdGame.getInstance().postToUiThread(new ResponseUiTask(this));
        BirdGame.getInstance().queueTask(new ResponseMessageTask(this, message));
    }
}
