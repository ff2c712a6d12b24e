/*
 * Shows a message over buy and close buttons. Both buttons dismiss, and buy also starts the
 * billing flow when BirdGame has a billing object. Subclasses pass another message through the
 * package constructor.
 */
package garteto.shop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

/**
 * Not enough coins for a purchase: "buy more" goes to the store's billing, which grants whatever
 * it was paid for.
 */
public class LowCoinsDialog extends Dialog implements View.OnClickListener {

	public LowCoinsDialog(Activity activity, int style) {
		this(activity, style, R.string.low_coins_message);
	}

	LowCoinsDialog(Activity activity, int style, int message) {
		super(activity, style);
		setContentView(R.layout.dialog_low_funds);
		((TextView) findViewById(R.id.low_funds_text)).setText(message);
		findViewById(R.id.low_funds_buy).setOnClickListener(this);
		findViewById(R.id.low_funds_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Without billing set up, the buy button just closes the dialog.
		if (v.getId() == R.id.low_funds_buy && BirdGame.getInstance().billing != null) {
			BirdGame.getInstance().billing.addCoinsPlayer();
		}
	}
}
