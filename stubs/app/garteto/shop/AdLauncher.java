/*
 * Stand-in for the ad network's interstitial launcher, which no registry serves. No ad network
 * is reachable here, so showing an ad only logs that none is shown.
 */
package garteto.shop;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

public class AdLauncher {
    private final MainActivity activity;

    public AdLauncher(MainActivity activity) {
        this.activity = activity;
    }

    public void show() {
        DebugLog.log("no ad network: no ad shown over " + activity.getLocalClassName());
    }
}
