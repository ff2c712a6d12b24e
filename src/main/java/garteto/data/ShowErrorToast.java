/*
 * Posted through runOnUiThread by ShopResponseListener to show the error toast when a server
 * catalog fails to parse.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ShowErrorToast implements Runnable
{
    final ShopResponseListener parent;
    ShowErrorToast(final ShopResponseListener parent) {
		this.parent = parent;
	}
    
    @Override
    public void run()
    {
        ToastUtil.makeText(BirdGame.getInstance().context, 1).show();
    }
    
}
