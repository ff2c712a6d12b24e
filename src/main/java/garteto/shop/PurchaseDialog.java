/*
 * Holds the form's views and the pay type. Callers fill the title, icon, cage count and price
 * through the setters, then read getPayType and getSuggestedName when buying. No buttons are wired
 * here.
 */
package garteto.shop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

/**
 * The fish purchase form of the shop: the fish, its price, the name to give it, buy and cancel.
 * The price mode (1 coins, 2 seashells) is the pay type sent with the purchase.
 */
public class PurchaseDialog extends Dialog {
	private final Activity activity;
	/**
	 * Defaults to 1, coins, so a form whose setPrice was never called still reports the coin pay
	 * type.
	 */
	private int payType = 1;

	public PurchaseDialog(Activity activity, int style) {
		super(activity, style);
		this.activity = activity;
		setContentView(R.layout.dialog_purchase);
	}

	public String getSuggestedName() {
		return activity.getString(R.string.purchase_default_name);
	}

	public void setPrice(int mode, int price) {
		// Any mode other than 1 is shown with the seashell text but kept as given. For example,
		// setPrice(2, 40) shows 40 with the seashell string and getPayType returns 2.
		payType = mode;
		((TextView) findViewById(R.id.purchase_price)).setText(activity.getString(mode == 1 ? R.string.purchase_price_coins : R.string.purchase_price_seashells, price));
	}

	public void setBirdTitle(String title) {
		((TextView) findViewById(R.id.purchase_title)).setText(title);
	}

	public void setCageCount(int count) {
		((TextView) findViewById(R.id.purchase_cages)).setText(activity.getString(R.string.purchase_cages, count));
	}

	public void setIcon(Drawable icon) {
		((ImageView) findViewById(R.id.purchase_icon)).setImageDrawable(icon);
	}

	public int getPayType() {
		return payType;
	}
}
