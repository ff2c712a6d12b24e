/*
 * A toggleable cage item that launches one to three music notes on each tick of a repeating timer
 * while enabled. The timer is registered with the game loop only while enabled, and its tick
 * listener calls spawnNotes.
 */
package garteto.actor;

import java.util.List;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actions.ParallelAction;
import garteto.actions.ScaleToAction;
import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;
import garteto.screen.GameScreen;
import garteto.util.GameTimer;

public class NoteSpawner extends DraggableActor {
	private float noteInterval = 1f;
	private GameTimer noteTimer;
	
	public void spawnNotes(){
		float midHeight = height / 2;
		float midWidth = width / 2;
		
		int noteModifier = MathUtils.random(1,3);
        for(int i = 0;i<noteModifier;i++){
    		// Sprites 0 to 2 are taken in order, so notaSprites needs at least three entries.
    		TextureRegion noteSprite = (TextureRegion)GameScreen.instance.notaSprites.get(i);
	        Note note = new Note("note", noteSprite);
	        AquariumScreen.instance.effectsGroup.addActor(note);
	        
        	// Each note grows from scale 0 to a random 0.6–1.0 over .2 s and is launched 20 px
        	// right of the spawner's centre.
        	float scale = .6f + .4f*(float)Math.random();
        	note.scaleY = 0;
        	note.scaleX = 0;
        	ParallelAction pa = ParallelAction.create(ScaleToAction.create(scale, scale, .2f));
        	note.addAction(pa);
        	
	        note.launch(x + midWidth + 20,y + midHeight, scale,MathUtils.random(0f,80));
    		AquariumScreen.instance.adjustSpawnRate(noteInterval * 2f);
        }
    }
	
	public NoteSpawner(CageItem data, List regions) {
		super(data, regions);
		
		this.data.enabled = false;
		
		stopAnimation();
		noteTimer = new GameTimer(noteInterval,true, true,new NoteTimerListener(this));
	}
	@Override
	public void update(float delta){
		super.update(delta);
		
		// Only spawnNotes reads this value; the timer received 1 at construction.
		noteInterval = MathUtils.random(0.0f,1.5f);
	}
	@Override
	public void toggleState() {
		if(data.toggleable){
			if(!data.enabled){
				play();
				BirdGame.getInstance().addUpdatable(noteTimer);
				data.enabled = true;
			}else{
				stopAnimation();
				data.enabled = false;
				BirdGame.getInstance().removeUpdatable(noteTimer);
			}
		}
	}
	@Override
	public void onRelease(){
		// Because enabled is set first, a toggleable spawner takes the stop branch on every
		// release.
		data.enabled = true;
		this.toggleState();
	}
}
