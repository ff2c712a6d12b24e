/*
 * Runs on the UI thread and defers the cached-catalog parse by 500 ms through a Handler bound to
 * that thread's looper.
 */
package garteto.data;

import android.os.Handler;

import org.json.JSONObject;

class ShopRefreshTask implements Runnable
{
    private final JSONObject data;
    final ShopManager shop;
    ShopRefreshTask(final ShopManager shop, final JSONObject data) {
		this.shop = shop;
		this.data = data;
	}
    
    @Override
    public void run()
    {
        new Handler().postDelayed(new ShopRefreshRunnable(this, data), 500L);
    }
}
