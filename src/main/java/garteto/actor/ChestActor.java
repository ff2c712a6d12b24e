/*
 * All state is the full flag: it comes from the animate argument, and the first paying tap clears
 * it, so later taps are consumed without paying. Taps that miss, or that come in another
 * interaction mode, return false; drags and releases always return false.
 */
package garteto.actor;

import java.util.List;

import garteto.api.FishApi;
import garteto.birdland.CageItem;
import garteto.data.RewardNotifier;
import garteto.scene.AquariumScreen;

/**
 * The chest of the first tank, a placeholder item (user item id "-1") that is never dragged or
 * saved. While its money is unclaimed it plays its frames; a tap in finger mode then pays the
 * chest reward once, tells the server and stops it.
 */
public class ChestActor extends DraggableActor implements StaticActor
{
    private boolean full;

    public ChestActor(CageItem data, List regions, boolean animate)
    {
        super(data, regions);
        full = animate;
        if (animate) {
            showActive();
        } else {
            showIdle();
        }
    }

    @Override
    public boolean touchDown(float x, float y, int pointer)
    {
        if (hit(x, y) == null || AquariumScreen.interactionMode != 1) {
            return false;
        }
        // The flag, the frames and the local tank data change before the server call, so this path
        // cannot pay twice while the request waits in the queue.
        if (full) {
            full = false;
            showIdle();
            // Shown at the centre of the drawn frame.
            RewardNotifier.getInstance().showRewardAt(8, true, getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f);
            if (AquariumScreen.instance.tankData != null) {
                AquariumScreen.instance.tankData.cageChestMoneyUsed = true;
            }
            // No callback, so the reply is not handled here.
            FishApi.openChest(null);
        }
        return true;
    }

    @Override
    public boolean touchDragged(float x, float y, int pointer)
    {
        return false;
    }

    @Override
    public boolean touchUp(float x, float y, int pointer)
    {
        return false;
    }
}
