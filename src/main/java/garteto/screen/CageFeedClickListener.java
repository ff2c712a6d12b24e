/*
 * Same flow as the buy handler, but dismisses an InfoDialog and sends buyItem with a different
 * fixed item id and the same position string. The reply goes to CageFeedResponseListener, which
 * reaches the screen through cageScreen.
 */
package garteto.screen;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.Config;
import garteto.api.FishApi;
import garteto.shop.InfoDialog;

class CageFeedClickListener implements View.OnClickListener
{
    private final InfoDialog dialog;
    final GameScreen cageScreen;
    
    CageFeedClickListener(final GameScreen cageScreen, final InfoDialog dialog) {
        super();
        this.cageScreen = cageScreen;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdGame.getInstance().activity.showLoading("");
        FishApi.buyItem("132", "dir:1,x:55,y:189", true, Config.platform, new CageFeedResponseListener(this));
    }
}
