/*
 * Runs after a tap on the gift button or widget. On viewMode 1 it lists the item's gifts in a pick
 * dialog. The cooldown path reads the user's GiftRecord and compares elapsed seconds with
 * giftCooldownMinutes. It then either hands an updated or new record to GiftTimerDialog or toasts
 * the time left.
 */
package garteto.actor;

import java.util.ArrayList;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.db.GameDatabase;
import garteto.data.GameSession;
import garteto.birdland.GiftRecord;
import garteto.scene.AquariumScreen;
import garteto.shop.GiftPickDialog;
import garteto.shop.GiftTimerDialog;
import garteto.util.Config;
import garteto.util.ToastUtil;

/**
 * Counterpart of BasketOpenTask for the gift button, with its own record, cooldown setting and
 * dialogs. viewMode 2 also requires giftEnabled.
 */
class GiftOpenTask implements Runnable {
	final GiftBasketWidget parent;

	GiftOpenTask(GiftBasketWidget parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// With interactionMode 3 nothing happens on viewMode 1. The dialog is also kept on the
		// activity as giftPickDialog.
		if (Config.viewMode == 1 && AquariumScreen.interactionMode != 3) {
		ArrayList cards = GameSession.getInstance().profile.giftItems.get(Integer.parseInt(parent.data.userItemId));
		GiftPickDialog dialog = new GiftPickDialog(BirdGame.getInstance().activity, cards, this.parent);								
		dialog.show();
		
		BirdGame.getInstance().activity.giftPickDialog = dialog;

		} else if (Config.viewMode == 2 && GameSession.getInstance().profile.settings.giftEnabled) {
			
			boolean timerExpired = true;
			
			GiftRecord galleryRecord = null;
			try {
				// On error the trace is printed, and the null record means the cooldown is treated
				// as over.
				galleryRecord = GameDatabase.getInstance().getGiftRecord(GameSession.getInstance().profile.user.id);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			long timeSpan = 0;
			if (galleryRecord != null) {
				// Elapsed whole seconds since lastTime, which is kept in seconds to match. A
				// record exactly at the cooldown boundary counts as expired.
				timeSpan = System.currentTimeMillis()/1000 - galleryRecord.lastTime;
				if (timeSpan < GameSession.getInstance().profile.settings.giftCooldownMinutes*60) {
					timerExpired = false;
				}
			}
			
			
			if (timerExpired) {
				long currentActionTime = System.currentTimeMillis()/1000;
				// lastTime becomes now, on the existing record or on a new one, and the dialog
				// receives that record.
				if (galleryRecord != null) {
					galleryRecord.lastTime = currentActionTime;
				} else {
					galleryRecord = new GiftRecord(GameSession.getInstance().profile.user.id, currentActionTime);
				}
			
				GiftTimerDialog galleryTimerDialog = new GiftTimerDialog(BirdGame.getInstance().activity, parent, galleryRecord);
				galleryTimerDialog.show();
			} else {
				// The toast string keeps only nonzero parts, each followed by a space: remSec 3600
				// gives "1h " and remSec 61 gives "1m 1s ".
				long remSec = GameSession.getInstance().profile.settings.giftCooldownMinutes*60 - timeSpan;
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
				
				String toastStr = String.format(BirdGame.getInstance().activity.getString(R.string.gift_wait), timeString);
				ToastUtil.show(BirdGame.getInstance().activity, toastStr, Toast.LENGTH_SHORT);
			}
		}
		
	}
}
