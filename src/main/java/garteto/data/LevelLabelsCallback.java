package garteto.data;

import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.scene.AquariumScreen;

class ArgsCallback implements ActionCallback
{

    private final int first;
    private final int second;
    private final int third;
    private final int fourth;
    final RewardNotifier owner;
    ArgsCallback(final RewardNotifier owner, final int first, final int second, final int third, final int fourth) {
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
    
	/**
	 * The Action is ignored. Only the stored values are used. AquariumScreen.instance must be
	 * set by the time this fires.
	 */
	@Override
	public void onComplete(Action data)
    {
        AquariumScreen.instance.updateLevelLabels(this.first, 
                                                  this.second,
                                                  this.third,
                                                  this.fourth);
    }
    
}
