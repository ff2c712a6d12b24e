/*
 * On each timer callback, lowers by one the claim time of every item in the given cage, stopping
 * at zero.
 */
package garteto.birdland;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class CageTickListener implements GameTimerListener
{
	final Cage cage;
	
	CageTickListener(Cage cage){		
		this.cage = cage;
	}

	@Override
	public void onTimer(GameTimer timer)
	{
		for(int i=0; i < cage.items.size(); i++){
			CageItem item = (CageItem)cage.items.get(i);
			if(item.claimTime > 0){
				item.claimTime--;
			}
		}
	}
}
