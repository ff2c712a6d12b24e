/*
 * Opens the lottery for a LotteryScreen. On the cooldown path it loads the user's DailyRecord.
 * Once lotteryCooldownMinutes have passed, it saves the record with the current time and then
 * draws. It credits the weighted pick to CollectionManager and shows it in RandomRewardDialog;
 * otherwise it toasts the remaining wait.
 */
package garteto.actor;

import android.widget.Toast;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.db.GameDatabase;
import garteto.data.CollectionManager;
import garteto.data.GameSession;
import garteto.birdland.DailyRecord;
import garteto.scene.AquariumScreen;
import garteto.shop.CollectionDialog;
import garteto.shop.RandomRewardDialog;
import garteto.util.Config;
import garteto.util.ToastUtil;

/**
 * Runs on the UI thread. viewMode 1 shows a gift dialog, viewMode 2 runs a lottery gated by a
 * per-user cooldown, and other scales do nothing.
 */
class LotteryOpenTask implements Runnable {
	
	final LotteryScreen parent;

	LotteryOpenTask(LotteryScreen parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (Config.viewMode == 1 && AquariumScreen.interactionMode != 3) {
			CollectionDialog dialog = new CollectionDialog(BirdGame.getInstance().activity, this.parent, 10);
			dialog.show();

		} else if (Config.viewMode == 2) {
			
			DailyRecord dailyRecord = null;
			try {
				// A lookup error is printed and leaves dailyRecord null, which counts as no
				// cooldown.
				dailyRecord = GameDatabase.getInstance().getDailyRecord(GameSession.getInstance().profile.user.id);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			long timeSpan = 0;
			boolean timerExpired = true;
			if (dailyRecord != null) {
				timeSpan = System.currentTimeMillis()/1000 - dailyRecord.lastTime;
				// The test is strict less-than, so at exactly the cooldown length the draw is
				// allowed.
				if (timeSpan < GameSession.getInstance().profile.settings.lotteryCooldownMinutes*60) {
					timerExpired = false;
				}
			}
			
			
			if (timerExpired) {
				long currentActionTime = System.currentTimeMillis()/1000;
				if (dailyRecord != null) {
					dailyRecord.lastTime = currentActionTime;
				} else {
					dailyRecord = new DailyRecord(GameSession.getInstance().profile.user.id, currentActionTime);
				}
				 
				// Saving before the draw starts the cooldown even if a later step throws.
				GameDatabase.getInstance().save(dailyRecord);

			
				// pickWeightedIndex returns a 1-based index. The collection receives it offset by
				// 45, together with the value 10, while the dialog gets the unshifted id.
				int rewardId = this.parent.pickWeightedIndex();				
				CollectionManager.getInstance().itemFound(rewardId + 45, 10);
				RandomRewardDialog dialog = new RandomRewardDialog(BirdGame.getInstance().activity, rewardId);		
				dialog.show();
			} else {
				// remSec is positive here because timeSpan is below the cooldown, so at least one
				// part prints; 120 s gives "2m ".
				long remSec = GameSession.getInstance().profile.settings.lotteryCooldownMinutes*60 - timeSpan;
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
				
				String toastStr = String.format(BirdGame.getInstance().activity.getString(R.string.lottery_wait), timeString);
				ToastUtil.show(BirdGame.getInstance().activity, toastStr, Toast.LENGTH_SHORT);
			}						
		}
	}
}
