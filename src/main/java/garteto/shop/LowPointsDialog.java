/*
 * Only the message changes. The buy button still calls the billing's addCoinsPlayer, as in
 * LowCoinsDialog.
 */
package garteto.shop;

import android.app.Activity;

import com.taldetor.android.game.fishadventure.R;

/**
 * Not enough seashells for a purchase; the same offer to buy more as LowCoinsDialog.
 */
public class LowPointsDialog extends LowCoinsDialog {

	public LowPointsDialog(Activity activity, int style) {
		super(activity, style, R.string.low_points_message);
	}
}
