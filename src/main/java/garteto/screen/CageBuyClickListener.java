/*
 * Click handler that closes its confirm dialog, shows a blank loading indicator and sends a
 * buyItem request with a fixed item id and position string. The reply goes to a
 * CageBuyResponseListener, which reaches the screen through this object's cageScreen field.
 */
package garteto.screen;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.Config;
import garteto.api.FishApi;
import garteto.shop.InfoConfirmDialog;

class CageBuyClickListener implements View.OnClickListener
{
    private final InfoConfirmDialog dialog;
    final GameScreen cageScreen;
    
    CageBuyClickListener(final GameScreen cageScreen, final InfoConfirmDialog dialog) {
        super();
        this.cageScreen = cageScreen;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdGame.getInstance().activity.showLoading("");
        FishApi.buyItem("191", "dir:1,x:55,y:189", true, Config.platform, new CageBuyResponseListener(this));
    }
}
