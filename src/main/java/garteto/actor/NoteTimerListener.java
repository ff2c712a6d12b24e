/*
 * Timer callback that spawns notes only while its spawner is enabled, so a tick after disabling
 * does nothing.
 */
package garteto.actor;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class NoteTimerListener implements GameTimerListener {

	final NoteSpawner owner;
	NoteTimerListener(NoteSpawner owner){
		this.owner = owner;
	}
	
	@Override
	public void onTimer(GameTimer t) {
    	if(owner.data.enabled)
            owner.spawnNotes();
    }
}
