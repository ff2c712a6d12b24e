package garteto.actor;

import java.util.List;
import java.util.Random;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.screen.GameScreen;
import garteto.data.GameSession;
import garteto.birdland.CageItem;
import garteto.util.Config;

/**
 * Island object that opens the lottery when tapped. Mode 0 is used when the lottery is off or the
 * collection is complete; otherwise mode 2 on viewMode 2, else mode 1.
 */
public class LotteryScreen extends DraggableActor {
	public LotteryScreen(CageItem data, List regions) {
		super(data, regions);

		if (GameSession.getInstance().profile.settings.lotteryEnabled && !GameScreen.instance.isCollectionComplete()) {
			if (Config.viewMode == 2) {
				setVisualState(2);
			} else {
				setVisualState(1);
			}
		} else {
			setVisualState(0);
		}
	}
		
	public void openLottery() {
		// Posted so the dialog is built on the UI thread.
		Runnable openTask = new LotteryOpenTask(this);
		BirdGame.getInstance().postToUiThread(openTask);
	}	
	
	// weighted pick over the lottery weights; returns the 1-based index of the chosen entry
	public int pickWeightedIndex() {
		Random rand = new Random();
		int rewardId = 0;
		int[] lotteryList = GameSession.getInstance().profile.settings.lotteryWeights;
		
		try {
			int totalWeight = 0;
			for (int i = 0; i < lotteryList.length; ++i) {
				totalWeight += lotteryList[i];
			}
			
			// Draw is in [1, total]. A zero total throws and falls to the catch, which returns 1.
			int randomPercent = rand.nextInt(totalWeight) + 1;
			// A draw from 1 makes the loop below run at least once, so the result is never 0.
			if (randomPercent == 0) randomPercent +=1;
			
			int currentPercent = 0;
			int ii = 0;
			// Weights {50,30,20}: a draw of 60 passes 50, stops at 80, and returns 2.
			while (currentPercent < randomPercent) {			
				currentPercent += lotteryList[ii];			
				++ii;			
			}
			rewardId = ii;			
		} catch (Exception e) {
			rewardId = 1;
			e.printStackTrace();
		}
				
		return rewardId;
	}

	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		if (touched) return false;

		if (super.hit(x, y) != null) {
			if (GameSession.getInstance().profile.settings.lotteryEnabled && !GameScreen.instance.isCollectionComplete()) {
				openLottery();
			}
		}		
		return super.onTouchDown(x, y, pointer);
	}
}
