package garteto.manager;

import com.taldetor.android.game.fishadventure.BirdGame;

import java.util.ArrayList;

import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.data.Offer;
import garteto.download.CacheDownloader;
import garteto.scene.AquariumScreen;
import garteto.util.ToastUtil;

/**
 * The cross-promotion offers of the game settings (ad_offers). Entry 0 of the list stands for
 * "none"; the offers follow from 1.
 */
public class GoalManager {
	private static GoalManager instance;
	private final ArrayList goals = new ArrayList();

	private GoalManager() {
		goals.add(null);
		goals.addAll(GameSession.getInstance().userData.gameConfig.adOffers);
	}

	public static GoalManager getInstance() {
		if (instance == null) {
			instance = new GoalManager();
		}
		return instance;
	}

	public ArrayList getGoals() {
		return goals;
	}

	/** The first offer not yet completed, or 0 when there is none. */
	public int getCurrentIndex() {
		for (int i = 1; i < goals.size(); i++) {
			if (!isCompleted(((Offer) goals.get(i)).id)) {
				return i;
			}
		}
		return 0;
	}

	/** Fetches the offer's picture into the ad cache, then shows the offer panel in the tank. */
	public void start(final Offer offer) {
		new Thread() {
			@Override
			public void run() {
				try {
					CacheDownloader.getOrDownloadFile(offer.pictureId,
							"/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/" + ToastUtil.hash(offer.pictureId), null);
					BirdGame.getInstance().queueTask(new Runnable() {
						@Override
						public void run() {
							AquariumScreen.instance.showGoal(offer);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public boolean isCompleted(int id) {
		if (GamePrefs.getInstance().isInterstitialAdServed(id)) {
			return true;
		}
		int[] rewarded = GameSession.getInstance().userData.rewardedAdIds;
		for (int i = 0; rewarded != null && i < rewarded.length; i++) {
			if (rewarded[i] == id) return true;
		}
		return false;
	}
}
