/*
 * Everything happens in the constructor. GiftTimerDialog gets the basket message and reward 15,
 * then the record is saved. The record is therefore stored once the dialog is built, even if the
 * dialog is never shown.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.actor.GiftBasketWidget;
import garteto.birdland.BasketRecord;
import garteto.db.GameDatabase;

/**
 * An egg taken from a friend's Easter basket: the record is saved so the cooldown starts, and the
 * gift's seashells (reward 15) are paid.
 */
public class BasketTimerDialog extends GiftTimerDialog {

	public BasketTimerDialog(MainActivity activity, GiftBasketWidget owner, BasketRecord record) {
		super(activity, R.string.basket_timer_message, 15);
		GameDatabase.getInstance().save(record);
	}
}
