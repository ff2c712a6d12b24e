/*
 * Actor that pulses its scale forever from construction, to 1.1 by 1.2 and back to 1 by 1 over 3
 * each way, and opens its info dialog when tapped in interaction modes 1–3.
 */
package garteto.actor;

import java.util.ArrayList;

import garteto.actions.ForeverAction;
import garteto.actions.ScaleToAction;
import garteto.actions.SequenceAction;
import garteto.shop.FishDialog;
import garteto.birdland.Parrot;
import garteto.scene.AquariumScreen;

public class PulsingItem extends FishActor {
	
	public PulsingItem(Parrot fishData, ArrayList frames) {
		super(fishData, frames);
		
		addAction(ForeverAction.obtain(SequenceAction.obtain(ScaleToAction.obtain(1.1f, 1.2f, 3f), ScaleToAction.obtain(1f, 1f, 3f))));
		
	}
	
	@Override
	public void onAttached(){
		// Attaching clears every action, the pulse included.
		clearActions();
		
		// Removing before reinserting keeps the actor from being in gameContainer twice; it then
		// sits just before the nest.
		AquariumScreen.instance.gameContainer.removeActor(this);
		AquariumScreen.instance.gameContainer.addActorBefore(AquariumScreen.instance.findNest(), this);

		super.onAttached();
	}
	
	@Override
	public boolean touchDown(float x, float y, int button){

		if(hit(x, y) != null && (AquariumScreen.interactionMode == 2 || AquariumScreen.interactionMode == 1
				|| AquariumScreen.interactionMode == 3)){
			FishDialog.getInstance().showFishInfo(this);
		}else{
				
			// Touches that miss, or come in any other mode, fall through to FishActor.
			return super.touchDown(x, y, button);
		}
		
		return true;
		
	}

}
