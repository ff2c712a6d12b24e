package garteto.shop;

import android.view.View;
import android.widget.EditText;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.api.FishApi;
import garteto.data.GameSession;
import garteto.birdland.DrawableHolder;
import garteto.util.Config;

class BuyBirdClickListener implements View.OnClickListener {
	final ShopDialog dialog;
	private final PurchaseDialog purchaseDialog;
	private final DrawableHolder item;

	BuyBirdClickListener(ShopDialog dialog, PurchaseDialog purchaseDialog, DrawableHolder item) {
		this.dialog = dialog;
		this.purchaseDialog = purchaseDialog;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The pay type is read before the purchase dialog is dismissed. The entered name is read
		// from its bird_name field afterwards.
		int payType = purchaseDialog.getPayType();
		dialog.dismissSafely(purchaseDialog);
		// The progress indicator stays up until the purchase callback chain hides it.
		BirdGame.getInstance().activity.showProgress("");
		// Sends the selected bird's id, the entered name and the chosen pay type.
		FishApi.buyParrot(GameSession.getInstance().profile.userId, dialog.selectedBird.getParrotId(),
				((EditText)purchaseDialog.findViewById(R.id.bird_name)).getText().toString(), payType, 2, 
				Config.platform, Config.animQualityName, new BuyBirdCallback(this, purchaseDialog, item));
	}
}
