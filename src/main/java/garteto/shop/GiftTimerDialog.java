/*
 * The public constructor shows the gift-timer message with reward 14 and saves the record after
 * the dialog is built. The package constructor sets the text and OK button and queues the reward
 * notice as a game task, so the notice appears on the game thread rather than during construction.
 * OK only dismisses.
 */
package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.actor.GiftBasketWidget;
import garteto.birdland.GiftRecord;
import garteto.data.RewardNotifier;
import garteto.db.GameDatabase;
import garteto.util.FontLoader;

/**
 * A gift taken from a friend's gift box: the record is saved so the cooldown starts, and the gift's
 * coins (reward 14) are paid.
 */
public class GiftTimerDialog extends Dialog implements View.OnClickListener {

	public GiftTimerDialog(MainActivity activity, GiftBasketWidget owner, GiftRecord record) {
		this(activity, R.string.gift_timer_message, 14);
		// Runs after the package constructor, so the reward task is already queued when the record
		// is written.
		GameDatabase.getInstance().save(record);
	}

	GiftTimerDialog(MainActivity activity, int message, final int reward) {
		super(activity, R.style.DialogTheme);
		setContentView(R.layout.dialog_gift_timer);
		TextView text = (TextView) findViewById(R.id.gift_timer_text);
		text.setTypeface(FontLoader.getBodyTypeface(activity));
		text.setText(message);
		findViewById(R.id.gift_timer_ok).setOnClickListener(this);
		BirdGame.getInstance().queueTask(new Runnable() {
			@Override
			public void run() {
				RewardNotifier.getInstance().showRewardCentered(reward, true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
