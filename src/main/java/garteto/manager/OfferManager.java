/*
 * Builds its offer list once, on the first getInstance, from the game settings in GameSession, so
 * later changes to adOffers are not picked up. An offer counts as completed when GamePrefs records
 * its interstitial as served or its id is in rewardedAdIds. start fetches the picture on a
 * background thread and then queues showGoal on BirdGame.
 */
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
public class OfferManager {
	private static OfferManager instance;
	private final ArrayList offers = new ArrayList();

	private OfferManager() {
		offers.add(null);
		offers.addAll(GameSession.getInstance().userData.gameConfig.adOffers);
	}

	public static OfferManager getInstance() {
		if (instance == null) {
			instance = new OfferManager();
		}
		return instance;
	}

	public ArrayList getOffers() {
		return offers;
	}

	/** The first offer not yet completed, or 0 when there is none. */
	public int getCurrentIndex() {
		// With offers [null, A completed, B not completed] the loop returns 2.
		for (int i = 1; i < offers.size(); i++) {
			if (!isCompleted(((Offer) offers.get(i)).id)) {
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
					CacheDownloader.getOrDownloadFile(offer.pictureUrl,
							"/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/" + ToastUtil.hash(offer.pictureUrl), null);
					BirdGame.getInstance().queueTask(new Runnable() {
						@Override
						public void run() {
							AquariumScreen.instance.showGoal(offer);
						}
					});
				} catch (Exception e) {
					// A failed download only prints the trace, and the offer is not shown.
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
