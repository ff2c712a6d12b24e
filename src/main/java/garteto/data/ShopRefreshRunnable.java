/*
 * Parses cached catalog JSON into the shop once the delay scheduled by ShopRefreshTask expires; if
 * parsing throws, it shows the error toast from the UI thread.
 */
package garteto.data;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ShopRefreshRunnable implements Runnable
{
    private final JSONObject data;
    final ShopRefreshTask parent;
    ShopRefreshRunnable(final ShopRefreshTask parent, final JSONObject data) {
		this.parent = parent;
		this.data = data;
	}
    
    @Override
    public void run()
    {
        try
        {
            parent.shop.loadData(this.data, false);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ToastUtil.makeText(BirdGame.getInstance().context, 1).show();
        }
    }
}
