/*
 * API callback that, on success, resets the screen's syncRetries counter to 0 and logs the result;
 * other callbacks keep the adapter's behaviour.
 */
package garteto.scene;

import com.taldetor.android.DebugLog;
import garteto.api.ApiCallbackAdapter;
import org.json.JSONObject;

class SyncStageCallback extends ApiCallbackAdapter {
    final AquariumScreen stage;

    SyncStageCallback(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void onSuccess(JSONObject result) {
        this.stage.syncRetries = 0;
        DebugLog.log("GameStage", "sync success " + result);
    }
}
