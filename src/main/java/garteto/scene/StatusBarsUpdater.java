/*
 * A timer listener that recomputes the aquarium's hunger and happiness bars from all fish on each
 * tick. It sums hunger, happiness and maxValue over fish whose stage is not 1, then divides each
 * sum by the summed maxValue. Each result goes to fadeInHunger or fadeInHappiness only when its
 * sum has moved by more than 2 since the last push. The two last totals are the only state it
 * keeps between ticks.
 */
package garteto.scene;

import java.util.Iterator;
import garteto.actor.FishActor;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class StatusBarsUpdater implements GameTimerListener {
    /**
     * Holds the hunger total at the last push to the bar, not at the last tick.
     */
    float lastTotalHunger;
    float lastTotalHappiness;
    final AquariumScreen stage;

    StatusBarsUpdater(AquariumScreen stage) {
        this.stage = stage;
        // MAX_VALUE starts both last totals far from any real sum, so the first tick pushes both
        // averages.
        this.lastTotalHunger = Float.MAX_VALUE;
        this.lastTotalHappiness = Float.MAX_VALUE;
    }

    @Override
    public void onTimer(GameTimer gameTimer) {
        float totalWeight = 0.0f;
        float totalHunger = 0.0f;
        float totalHappiness = 0.0f;
        Iterator iterator = this.stage.fishes.iterator();
        while (iterator.hasNext()) {
            FishActor fish = (FishActor) iterator.next();
            // Fish in state 1 are left out of all three sums.
            if (fish.fishData.stage != 1) {
                totalHunger += fish.fishData.hunger;
                totalHappiness += fish.fishData.happiness;
                // maxValue acts as the weight, so the bar shows the total over the total capacity.
                // For example, 5 of 10 and 15 of 30 give 20 / 40 = 0.5.
                totalWeight += fish.fishData.maxValue;
            }
        }
        if (totalWeight == 0.0f) {
            // No grown fish: both sums are 0 too, and the bars show 0 rather than 0 / 0.
            totalWeight = 1.0f;
        }
        // Only push the weighted averages when the totals moved noticeably
        if (Math.abs(totalHunger - this.lastTotalHunger) > 2.0f) {
            // Summed hunger is divided by summed weight. For example, hunger 10 and 30 with
            // weights 2 and 2 give 40 / 4 = 10.
            this.stage.fadeInHunger(totalHunger / totalWeight);
            // Only the pushed total is remembered, so slow drift builds up until it exceeds 2.
            this.lastTotalHunger = totalHunger;
        }
        // Happiness uses the same threshold of 2 but is tracked on its own, so one bar can update
        // while the other stays the same.
        if (Math.abs(totalHappiness - this.lastTotalHappiness) > 2.0f) {
            this.stage.fadeInHappiness(totalHappiness / totalWeight);
            this.lastTotalHappiness = totalHappiness;
        }
    }
}
