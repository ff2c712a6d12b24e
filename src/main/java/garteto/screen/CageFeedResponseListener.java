/*
 * Handles the reply to CageFeedClickListener's request, with the same logic as the buy listener.
 * Success passes the JSON to the owning GameScreen's handleItemPurchase.
 */
package garteto.screen;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.api.ResponseCallback;

class CageFeedResponseListener implements ResponseCallback
{
    final CageFeedClickListener parent;
    
    CageFeedResponseListener(final CageFeedClickListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        this.parent.cageScreen.handleItemPurchase(jsonObject);
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        DebugLog.logError("error in response get item e:" + ex + " response: " + s);
        // After logging the exception and the raw response, the toast is posted rather than shown
        // here, so it runs on the UI thread.
        BirdGame.getInstance().postToUiThread(new CageFeedErrorTask(this));
    }
}
