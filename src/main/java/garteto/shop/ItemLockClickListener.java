/*
 * Click handler bound to a PurchaseDialog. It hides the game's loading indicator and closes that
 * dialog through the shop dialog's dismissSafely.
 */
package garteto.shop;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;

class ItemLockClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final PurchaseDialog item;

	ItemLockClickListener(final ShopDialog owner, final PurchaseDialog item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The loading indicator is hidden before the dialog is dismissed.
		BirdGame.getInstance().activity.hideLoading();
		this.owner.dismissSafely(this.item);
	}
}
