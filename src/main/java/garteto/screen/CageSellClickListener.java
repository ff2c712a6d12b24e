/*
 * Click handler that dismisses a PopupDialog, shows a blank loading indicator and calls buyItem
 * with its own fixed item id. The reply goes to CageSellResponseListener, which reaches the screen
 * through cageScreen.
 */
package garteto.screen;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.Config;
import garteto.api.FishApi;
import garteto.shop.PopupDialog;

class CageSellClickListener implements View.OnClickListener
{
    final GameScreen cageScreen;
    private final PopupDialog dialog;
    
    CageSellClickListener(final GameScreen cageScreen, final PopupDialog dialog) {
        super();
        this.cageScreen = cageScreen;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdGame.getInstance().activity.showLoading("");
        FishApi.buyItem("70", "dir:1,x:55,y:189", true, Config.platform, new CageSellResponseListener(this));
    }
}
