/*
 * Runs when a FishHook move completes. If targetFish is missing or not in state 1, the wander
 * timer restarts and onAttached runs. Otherwise the target is set to state 3, the parrot's hunger
 * rises by 50 up to maxValue, an eat sound may play, and castTo sends the fish onward with
 * wanderAnim as its callback. targetFish is null afterwards on both paths.
 */
package garteto.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.DebugLog;
import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.data.StatsTracker;
import garteto.screen.GameScreen;
import garteto.scene.AquariumScreen;
import garteto.util.Config;

class EatFoodListener
    implements ActionCallback
{

    @Override
    public void onComplete(Action action)
    {
        if (fish.targetFish == null || fish.targetFish.getState() != 1)
        {
            fish.wanderTimer.reset();
            fish.wanderTimer.start();
            fish.onAttached();
        } else
        {
            DebugLog.log("   toHuntedFood != null   ");
            fish.stopMovement();
            fish.targetFish.setState(3);
            // The stat is recorded only when this feeding carries hunger from below 90 to above
            // 95; for example, 60 becomes 110 and counts, while 40 becomes 90 and does not.
            if (fish.parrot.hunger < 90F && fish.parrot.hunger + 50F > 95F)
            {
                // The stat change is the negated sellPrice when viewMode is 1 and the negated
                // buyPrice otherwise.
                int priceChange;
                if (Config.viewMode == 1)
                {
                    priceChange = -GameSession.getInstance().userData.priceTable.sellPrice;
                } else
                {
                    priceChange = -GameSession.getInstance().userData.priceTable.buyPrice;
                }
                StatsTracker.getInstance().addStat(15, priceChange);
            }
            fish.parrot.hunger = fish.parrot.hunger + 50F;
            if (Config.viewMode == 2)
            {
                AquariumScreen.instance.getTankData().hungerValue = AquariumScreen.instance.getTankData().hungerValue + fish.fishData.hunger;
            }
            // The clamp runs after the +50, so for example 80 with maxValue 100 ends at 100.
            if (fish.parrot.hunger > fish.parrot.maxValue)
            {
                fish.parrot.hunger = fish.parrot.maxValue;
            }
            fish.idleTimer = 0.0F;
            fish.targetFish = null;
            // The next point is 100 added to x, or 100 subtracted when flipped; its y is set below
            // from the rotation.
            Vector2 point = new Vector2(fish.x + 100F, fish.y);
            if (fish.flipped)
            {
                point.x = fish.x - 100F;
            }
            if (GamePrefs.getInstance().soundOn)
            {
                // A sound of 1 or 2 picks its own sound; any other value plays the third.
                int sound = MathUtils.random(1, 4);
                if (sound == 1)
                {
                    GameScreen.instance.eatSound1.play();
                } else
                if (sound == 2)
                {
                    GameScreen.instance.eatSound2.play();
                } else
                {
                    GameScreen.instance.eatSound3.play();
                }
            }
            // y follows a line through (x, y) at the current rotation: with rotation 45 and
            // point.x 100 past x, point.y is y plus 100.
            point.y = (float)(fish.y + Math.tan(Math.toRadians(fish.rotation)) * (point.x - fish.x));
            fish.speed = 40F;
            fish.castTo(point, fish.wanderAnim, 0.0F);
        }
        // This clears targetFish on the first path too.
        fish.targetFish = null;
    }

    final FishHook fish;

    EatFoodListener(FishHook fish)
    {
        this.fish = fish;
    }
}
