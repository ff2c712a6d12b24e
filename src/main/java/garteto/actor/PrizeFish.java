/*
 * A draggable cage item that grants prizes on touch for non-premium users with prize fish enabled.
 * At viewMode 2 a touch first plays a scare sequence, a darkening backdrop and a growing face with
 * a sound, and the timeline callback then removes both and claims; otherwise the claim happens at
 * once. claimPrize hands the work to the UI thread.
 */
package garteto.actor;

import java.util.List;
import java.util.Random;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.CageItem;
import garteto.data.GameSession;
import garteto.data.SoundSwitch;
import aurelienribon.tweenengine.equations.Quad;
import garteto.scene.AquariumScreen;
import garteto.screen.GameScreen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.animation.TweenTargetAccessor;
import garteto.widget.Image;
import garteto.util.Config;

/**
 * The type is 2 or 1 by viewMode when prize fish are enabled for a non-premium user, and 0
 * otherwise.
 */
public class PrizeFish extends DraggableActor {
	public PrizeFish(CageItem data, List regions) {
		super(data,regions);
		
		if((GameSession.getInstance().data.settings.prizeFishEnabled && !GameSession.getInstance().data.premium)){
			if(Config.viewMode == 2)
				setType(2);
			else
				setType(1);
		}else
			setType(0);
	}
	
	public void claimPrize(){
		PrizeClaimTask task = new PrizeClaimTask(this);
		
		// Dialogs and toasts need Android's UI thread, so the claim is posted rather than run
		// here.
		BirdGame.getInstance().postToUiThread(task);
	}
	
	/**
	 * Returns a 1-based index. For weights {2,3}, a draw of 1–2 gives 1 and 3–5 gives 2. Empty,
	 * all-zero or null weights throw inside the try and give 1.
	 */
	public int pickWeightedIndex(){
    	int index = 0;
        Random random = new Random();
    	int total;
		int[] weights = GameSession.getInstance().data.settings.weights;
    	try{
    		total = 0;
    		for(int i=0;i<weights.length;i++){
    			total += weights[i];
    		}
    		
    		int s = random.nextInt(total) + 1;
    		if(s == 0 ){
    			s++;
    		}
    		
    		// The loop counts the weights it adds before the running sum t reaches s, so index
    		// ends as the 1-based slot that s fell in.
    		int t = 0;
    		while(t < s){
    			t += weights[index];
    			index++;
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		index = 1;
    	}
        return index;
	}
	
	/**
	 * Package-visible so the tween callback can remove them when the sequence ends; each viewMode
	 * 2 touch replaces them.
	 */
	Image backdrop;
	AnimatedActor halloweenFace;
	
	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		// A repeated touch is refused without reaching the superclass.
		if(touched)
			return false;
		
		if(super.hitTest(x, y) != null){
			if((GameSession.getInstance().data.settings.prizeFishEnabled && !GameSession.getInstance().data.premium)){
				// At viewMode 2 the face and backdrop sequence plays first, and its callback
				// claims. Otherwise the claim happens at once.
				if(Config.viewMode == 2){
					AquariumScreen screen = AquariumScreen.instance;
					backdrop = new Image("",screen.atlas.findRegion("blackPixel"));
					backdrop.width = screen.getScreenWidth();
					backdrop.height = screen.getScreenHeight();
					backdrop.color.a = 0f;
					halloweenFace = new AnimatedActor("",garteto.util.AtlasRegions.find(screen.atlas, "halloweenFace"));
					// The frame-26 action keeps the face cycling over its last frames while the
					// timeline runs.
					halloweenFace.addAction(new Action(26,"",new PrizeFaceListener(this)));
					SoundSwitch.playIfEnabled(GameScreen.instance.frightenSound);
					halloweenFace.startAnimation();
					halloweenFace.color.a = 0f;
					halloweenFace.originX = halloweenFace.width/2;
					halloweenFace.originY = halloweenFace.height/2;
					halloweenFace.scaleY = 0;
					halloweenFace.scaleX = 0;
					
					// Centred on screen, with its origin at its middle so scaling grows it from
					// the centre.
					halloweenFace.x = screen.getScreenWidth()/2 - halloweenFace.width/2;
					halloweenFace.y = screen.getScreenHeight()/2 - halloweenFace.height/2;
					
					halloweenFace.setScale(0.053763438f);
					
					Tween faceIn = Tween.to(halloweenFace, TweenTargetAccessor.ALPHA, 0.1f).target(1f);
					Tween faceStep = Tween.to(halloweenFace, TweenTargetAccessor.SCALE_ROTATION, 3.0f).target(2, 0f, 0f).ease(Quad.OUT);
					Tween backdropIn = Tween.to(backdrop, TweenTargetAccessor.ALPHA, 0.3f).target(1f);
					Tween backdropOut = Tween.to(backdrop, TweenTargetAccessor.ALPHA, 0.1f).target(0f);
					
					Tween faceOut = Tween.to(halloweenFace, TweenTargetAccessor.ALPHA, 0.1f).target(0f);
					Tween faceReset = Tween.to(halloweenFace, TweenTargetAccessor.SCALE_ROTATION, 0.1f).target(2, 0f, 0f).ease(Quad.OUT);
					
					// First phase runs in parallel: the face fades in over .1 s, its scale and
					// rotation values ease over 3 s, and the backdrop fades in over .3 s. The
					// second phase fades both out and resets the face over .1 s, then the callback
					// fires.
					Timeline timeline = Timeline.createSequence().beginParallel()
											.push(faceIn)
											.push(faceStep)
											.push(backdropIn)
											.end()
											.beginParallel()
											.push(backdropOut)
											.push(faceOut)
											.push(faceReset)
											.end()
											.setCallback(new PrizeTweenListener(this));
					
					timeline.start(BirdGame.getInstance().tweenManager);
					
					screen.addActor(backdrop);
					screen.addActor(halloweenFace);
				}else{
					claimPrize();
				}
			}
		}
		// Every accepted touch still reaches the superclass, whether or not a claim started.
		return super.onTouchDown(x, y, pointer);
	}
}
