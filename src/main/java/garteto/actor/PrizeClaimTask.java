/*
 * Handles a prize-fish claim. At viewMode 1 it opens the prize dialog. At viewMode 2 it checks the
 * user's stored claim against a cooldown, then either saves the new claim time and shows a
 * weighted random gift, or shows a toast with the remaining wait.
 */
package garteto.actor;

import android.widget.Toast;

import garteto.birdland.PrizeClaim;
import garteto.data.CollectionManager;
import garteto.data.GameSession;
import garteto.db.GameDatabase;
import garteto.scene.AquariumScreen;
import garteto.shop.CollectionDialog;
import garteto.shop.PrizeFishDialog;
import garteto.util.Config;
import garteto.util.ToastUtil;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

/**
 * Runs on the UI thread, posted by PrizeFish.claimPrize.
 */
class PrizeClaimTask implements Runnable {
	final PrizeFish owner;
	
	PrizeClaimTask(PrizeFish owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// viewMode 1 shows the dialog unless mode is 3. viewMode 2 applies the cooldown. Any other
		// case does nothing.
		if(Config.viewMode == 1 && AquariumScreen.interactionMode != 3){
			PrizeFishDialog dial = new PrizeFishDialog(BirdGame.getInstance().activity,owner,6);
			dial.show();
		}else if(Config.viewMode == 2){
			PrizeClaim claim = null;
			try {
				// If the read throws, claim stays null and the prize is given as on a first claim.
				claim = GameDatabase.getInstance().getClaim(GameSession.getInstance().data.user.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			boolean giveClaim = false;
			// timeLeft stays 0 when no claim exists; only the cooldown branch reads it.
			long timeLeft = 0;
			if(claim != null){
				long curTime = System.currentTimeMillis() / 1000;
				// Seconds since the last claim, since claim times are stored in seconds.
				timeLeft = curTime - claim.time;
				if(timeLeft >= GameSession.getInstance().data.settings.cooldownMinutes * 60){
					giveClaim = true;
				}
			}else
				giveClaim = true;
			
			if(giveClaim){
				long curTime = System.currentTimeMillis() / 1000;
				if(claim != null)
					claim.time = curTime;
				else
					claim = new PrizeClaim(GameSession.getInstance().data.user.id,curTime);
				
				// The new time is saved before the gift is shown, so the cooldown starts at this
				// claim.
				GameDatabase.getInstance().saveClaim(claim);
				
				int index = owner.pickWeightedIndex();
				CollectionManager.getInstance().itemFound(index + 35, 8);
				
				CollectionDialog gift = new CollectionDialog(BirdGame.getInstance().activity,index);
				gift.show();
			}else{
				// Example: a 60-minute cooldown with 1000 s passed leaves 2600 s, shown as "43m
				// 20s "; zero parts are skipped.
				long remainder = GameSession.getInstance().data.settings.cooldownMinutes * 60 - timeLeft;
				
				long hours = remainder / 3600;
				remainder = remainder % 3600;
				long minutes = remainder / 60;
				remainder = remainder % 60;
				long seconds = remainder;

				String timeLeftText = "";
				if(hours > 0)
					timeLeftText += hours + "h ";
				if(minutes > 0)
					timeLeftText += minutes + "m ";
				if(seconds > 0)
					timeLeftText += seconds + "s ";
					
				ToastUtil.show(BirdGame.getInstance().activity, String.format(BirdGame.getInstance().activity.getString(R.string.string_dont_wait_for_itup_to),timeLeftText), Toast.LENGTH_SHORT);
			}
		}
	}


}
