/*
 * Posted through runOnUiThread by PurchaseRegistry.mergeRecords to show an error toast when a
 * merge throws partway.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.util.ToastUtil;

class ShowRegistryErrorToast implements Runnable
{
    final PurchaseRegistry registry;
    ShowRegistryErrorToast(final PurchaseRegistry registry) {
		this.registry = registry;
	}
    
    @Override
    public void run()
    {
        ToastUtil.makeText(BirdGame.getInstance().context, 1).show();
    }
    
}
