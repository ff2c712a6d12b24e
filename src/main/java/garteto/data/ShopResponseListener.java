/*
 * Receives the server's shop catalog and loads it into the shop. It then records the catalog
 * version and caches the response to file, so the next start can skip the request.
 */
package garteto.data;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.api.ResponseCallback;

class ShopResponseListener implements ResponseCallback
{

    final ShopManager shop;
    ShopResponseListener(final ShopManager shop) {
		this.shop = shop;
	}
    
	@Override
	public void onSuccess(JSONObject response)
    {
        try
        {
            this.shop.loadData(response, true);
            // The version and cache are written only after loadData succeeds, so a malformed
            // response leaves the previous cache and version untouched.
            GamePrefs.getInstance().setShopItemsVersion(GameSession.getInstance().data.version.shopItemsVersion);
            this.shop.saveToFile(response);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            BirdGame.getInstance().context.runOnUiThread(new ShowErrorToast(this));
        }
    }

    @Override
    public void onError(String response, Exception exception)
    {
        DebugLog.error("error get_shop_items: response:" + response + " error: " + exception);
    }
}
