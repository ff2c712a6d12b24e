/*
 * Handles the buy button of a shop alert dialog. It closes that dialog, sets an empty loading
 * text, then sends one of two purchase requests for the shop's selected item. The callback it
 * passes keeps this listener, so it can reach the shop dialog later.
 */
package garteto.shop;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.FishApi;
import garteto.util.Config;

class BuyClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog item;

	BuyClickListener(final ShopDialog owner, final StyledAlertDialog item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before either purchase request starts.
		this.owner.dismissSafely(this.item);
		BirdGame.getInstance().activity.setLoadingText("");
		// A "background" category in any letter case buys a theme. Every other category buys an
		// item, and that callback also gets the alert so it can close it on success.
		if (this.owner.selectedItem.getCategory().equalsIgnoreCase("background")) {
			FishApi.buyTheme(this.owner.selectedItem.getItemId(), "itemtype", Config.platform, new ItemInfoCallback(this));
		} else {
			FishApi.buyItem(this.owner.selectedItem.getItemId(), "dir:1,x:55,y:189", false, Config.platform, new ItemDownloadCallback(this, this.item));
		}
	}
}
