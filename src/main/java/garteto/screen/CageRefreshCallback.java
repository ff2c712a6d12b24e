package garteto.screen;

import org.json.JSONObject;

import garteto.api.ResponseCallback;

import com.taldetor.android.game.fishadventure.BirdGame;

class CageRefreshCallback implements ResponseCallback
{
    final GameScreen cageScreen;
    
    CageRefreshCallback(final GameScreen cageScreen) {
        super();
        this.cageScreen = cageScreen;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        this.cageScreen.pendingThemeScreen.target.parseFull(jsonObject);
        BirdGame.getInstance().addUpdatable(this.cageScreen.pendingThemeScreen);
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        BirdGame.getInstance().activity.hideLoading();
        BirdGame.getInstance().postToUiThread(new CageLoadingDialogShower(this.cageScreen));
    }
}
