/*
 * Callback that keeps the experience, level and two thresholds fixed when it was created. When the
 * action completes, it hands them to the tank's level labels, so the labels change as the
 * animation ends rather than when the reward is counted.
 */
package garteto.data;

import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.scene.AquariumScreen;

/**
 * Runs when the floating experience label lands: shows the new experience and level.
 */
class LevelLabelsCallback implements ActionCallback
{

    private final int experience;
    /**
     * Threshold of the next level. With previousThreshold it bounds the bar, in the same order
     * GameSession.processEvents uses when it passes levels[level] and then levels[level - 1].
     */
    private final int nextThreshold;
    private final int previousThreshold;
    private final int level;
    final RewardNotifier owner;
    LevelLabelsCallback(final RewardNotifier owner, final int experience, final int nextThreshold, final int previousThreshold, final int level) {
		this.owner = owner;
		this.experience = experience;
		this.nextThreshold = nextThreshold;
		this.previousThreshold = previousThreshold;
		this.level = level;
	}
    
	/**
	 * The Action is ignored. Only the stored values are used. AquariumScreen.instance must be
	 * set by the time this fires.
	 */
	@Override
	public void onComplete(Action data)
    {
        AquariumScreen.instance.updateLevelLabels(this.experience, 
                                                  this.nextThreshold,
                                                  this.previousThreshold,
                                                  this.level);
    }
    
}
