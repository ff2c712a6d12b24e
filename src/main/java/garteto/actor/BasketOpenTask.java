/*
 * Decides what tapping a basket does: it either lists the item's gifts or applies a cooldown kept
 * per user in the database. The cooldown path compares elapsed seconds with basketCooldownMinutes.
 * It then either opens a timer dialog with an updated or new record, or toasts the remaining wait.
 */
package garteto.actor;

import java.util.ArrayList;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.db.GameDatabase;
import garteto.data.GameSession;
import garteto.birdland.BasketRecord;
import garteto.scene.AquariumScreen;
import garteto.shop.BasketTimerDialog;
import garteto.shop.GiftListDialog;
import garteto.util.Config;
import garteto.util.ToastUtil;

/**
 * viewMode 1 shows the basket's gift list and keeps the dialog on the activity. viewMode 2 runs a
 * per-user cooldown, gated by giftEnabled.
 */
class BasketOpenTask implements Runnable {
	final GiftBasketWidget parent;

	BasketOpenTask(GiftBasketWidget parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// With interactionMode 3 nothing happens on viewMode 1. The gift list is looked up by the
		// numeric userItemId.
		if (Config.viewMode == 1 && AquariumScreen.interactionMode != 3) {		
			ArrayList cards = GameSession.getInstance().profile.giftItems.get(Integer.parseInt(parent.data.userItemId));
			GiftListDialog dialog = new GiftListDialog(BirdGame.getInstance().activity, cards, this.parent);
			dialog.show();
			
			BirdGame.getInstance().activity.basketGiftDialog = dialog;

		} else if (Config.viewMode == 2 && GameSession.getInstance().profile.settings.giftEnabled) {
			
			boolean timerExpired = true;
			
			BasketRecord basketRecord = null;
			try {
				// A failed lookup is printed and treated like a missing record, so the timer
				// counts as expired.
				basketRecord = GameDatabase.getInstance().getBasketRecord(GameSession.getInstance().profile.user.id);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			long timeSpan = 0;
			if (basketRecord != null) {
				// Whole seconds since the last basket action. With no record, timeSpan stays 0 and
				// timerExpired stays true.
				timeSpan = System.currentTimeMillis()/1000 - basketRecord.lastTime;
				if (timeSpan < GameSession.getInstance().profile.settings.basketCooldownMinutes*60) {
					timerExpired = false;
				}
			}
			
			
			if (timerExpired) {
				long currentActionTime = System.currentTimeMillis()/1000;
				// The reused or new record carries the current time into BasketTimerDialog.
				if (basketRecord != null) {
					basketRecord.lastTime = currentActionTime;
				} else {
					basketRecord = new BasketRecord(GameSession.getInstance().profile.user.id, currentActionTime);
				}
			
				BasketTimerDialog basketTimerDialog = new BasketTimerDialog(BirdGame.getInstance().activity, parent, basketRecord);
				basketTimerDialog.show();
			} else {
				// The remaining wait is split into hours, minutes and seconds, and zero parts are
				// dropped. Example: a 90-minute cooldown and a timeSpan of 1000 give remSec 4400,
				// shown as 1h 13m 20s.
				long remSec = GameSession.getInstance().profile.settings.basketCooldownMinutes*60 - timeSpan;
				long hours = remSec/3600;
				long min = (remSec%3600)/60;
				long sec = (remSec%3600)%60;
				String timeString = "";
				if (hours > 0)
					timeString += hours + "h ";
				if (min > 0)
					timeString += min + "m ";
				if (sec > 0)
					timeString += sec + "s ";
				
				String toastStr = String.format(BirdGame.getInstance().activity.getString(R.string.basket_wait), timeString);
				ToastUtil.show(BirdGame.getInstance().activity, toastStr, Toast.LENGTH_SHORT);
			}			
		}
	}
}
