package garteto.scene;

import java.util.Iterator;
import garteto.actor.FishActor;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class ScrollMetricsUpdater implements GameTimerListener {
    float lastTotalX;
    float lastTotalY;
    final AquariumScreen stage;

    ScrollMetricsUpdater(AquariumScreen stage) {
        this.stage = stage;
        // MAX_VALUE starts both last totals far from any real sum, so the first tick pushes both
        // averages.
        this.lastTotalX = Float.MAX_VALUE;
        this.lastTotalY = Float.MAX_VALUE;
    }

    @Override
    public void onTimer(GameTimer gameTimer) {
        float totalScale = 0.0f;
        float totalX = 0.0f;
        float totalY = 0.0f;
        Iterator iterator = this.stage.fishes.iterator();
        while (iterator.hasNext()) {
            FishActor f = (FishActor) iterator.next();
            // Fish in state 1 are left out of all three sums.
            if (f.fishData.stage != 1) {
                totalX += f.fishData.hunger;
                totalY += f.fishData.happiness;
                totalScale += f.fishData.maxValue;
            }
        }
        if (totalScale == 0.0f) {
            // No grown fish: both sums are 0 too, and the bars show 0 rather than 0 / 0.
            totalScale = 1.0f;
        }
        // Only push the weighted averages when the totals moved noticeably
        if (Math.abs(totalX - this.lastTotalX) > 2.0f) {
            // Summed hunger is divided by summed weight. For example, hunger 10 and 30 with
            // weights 2 and 2 give 40 / 4 = 10.
            this.stage.fadeInHunger(totalX / totalScale);
            // Only the pushed total is remembered, so slow drift builds up until it exceeds 2.
            this.lastTotalX = totalX;
        }
        if (Math.abs(totalY - this.lastTotalY) > 2.0f) {
            this.stage.fadeInWhite(totalY / totalScale);
            this.lastTotalY = totalY;
        }
    }
}
