/*
 * Tap handling only. While claimTime is above zero, or outside view mode 1, a tap opens the timer
 * popup; otherwise it shows the reward at the drawn centre and sets claimTime back to the
 * configured produce time. No server call is made here.
 */
package garteto.actor;

import java.util.List;

import garteto.birdland.CageItem;
import garteto.data.GameSession;
import garteto.data.RewardNotifier;
import garteto.shop.EggHatchTimer;
import garteto.util.Config;

/**
 * A producer item. The cage's ticker counts its claimTime down; a tap shows the time left, and at
 * zero a tap in the own tank claims the produce and starts a new period.
 */
public class LeaderFish extends DraggableActor
{
    public LeaderFish(CageItem data, List regions)
    {
        super(data, regions);
    }

    @Override
    public void onTap()
    {
        if (data.claimTime > 0 || Config.viewMode != 1) {
            EggHatchTimer.getInstance().show(this);
        } else {
            RewardNotifier.getInstance().showRewardAt(13, true, getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f);
            data.claimTime = GameSession.getInstance().userData.gameConfig.oysterProduceTime;
        }
    }
}
