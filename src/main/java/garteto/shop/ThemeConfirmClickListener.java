/*
 * Buy button of the theme renewal alert: closes the alert, shows progress and starts loadTheme,
 * whose callbacks hide the progress later on both success and error.
 */
package garteto.shop;

import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;

class ThemeConfirmClickListener implements View.OnClickListener {
	final ShopDialog owner;
	private final StyledAlertDialog dialog;

	ThemeConfirmClickListener(ShopDialog shop, StyledAlertDialog alert) {
		this.owner = shop;
		this.dialog = alert;
	}

	@Override
	public void onClick(View v) {
		owner.dismissSafely(dialog);
		BirdGame.getInstance().activity.showProgress("");
		owner.loadTheme(false);
	}
}
