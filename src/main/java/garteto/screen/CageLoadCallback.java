package garteto.screen;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.api.ResponseCallback;
import garteto.birdland.Cage;
import garteto.birdland.SocialUser;

class CageLoadCallback implements ResponseCallback
{
    private final SocialUser cageData;
    private final String itemKey;
    final GameScreen cageScreen;
    
    CageLoadCallback(final GameScreen cageScreen, final SocialUser cageData, final String itemKey) {
        super();
        this.cageScreen = cageScreen;
        this.cageData = cageData;
        this.itemKey = itemKey;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        this.cageData.loadCages(jsonObject);
        if (this.itemKey == null) {
            this.cageScreen.pendingThemeScreen.target = this.cageData.findCage(((Cage) this.cageData.cages.get(0)).userCageId);
        }
        else {
            this.cageScreen.pendingThemeScreen.target = this.cageData.findCage(this.itemKey);
        }
        BirdGame.getInstance().addUpdatable(this.cageScreen.pendingThemeScreen);
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        BirdGame.getInstance().activity.hideLoading();
        BirdGame.getInstance().postToUiThread(new CageLoadingDialogShower(this.cageScreen));
    }
}
