package garteto.actor;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.math.Vector2;

import garteto.birdland.Parrot;

/**
 * Actor whose animation frames are split into named ranges read from attributes. Each named
 * animation keeps three marker actions: start, loop and end.
 */
public class FishActor extends AnimatedActor {
	public Action swimStart;
	protected Action swimLoop;
	protected Action swimEnd;

	public Action flipStart;
	protected Action flipLoop;
	protected Action flipEnd;

	protected Action blowBreathStart;
	protected Action blowBreathLoop;
	protected Action blowBreathEnd;

	public Action toSwimStart;
	protected Action toSwimLoop;
	public Action toSwimEnd;

	protected Action nitroStart;
	protected Action nitroLoop;
	protected Action nitroEnd;

	protected Action shockStart;
	protected Action shockLoop;
	protected Action shockEnd;

	protected Action actionStart;
	protected Action actionLoop;
	protected Action actionEnd;

	protected Action standingStart;
	protected Action standingLoop;
	protected Action standingEnd;
	
	protected ArrayList randomStarts;
	protected ArrayList randomEnds;

	public DraggableActor baseFish;
	// The move speeds: the random range and the range on the "low" platform. Each species sets its
	// own in its constructor; every move reads these.
	public float minSpeed = 27;
	public float maxSpeed = 34;
	public float lowMinSpeed = 18;
	public float lowMaxSpeed = 27;
	/**
	 * This is set once, when the field is initialised, so it starts at 34. Later changes to
	 * maxSpeed do not reach it.
	 */
	protected float castSpeed = maxSpeed;
	// the current speed, under the name each class's own moves use
	public float moveSpeed = 34, currentSpeed = 34, distance = 34;
	
	public Vector2 mouthPosition = new Vector2();
	public Parrot fishData;
	// the same fish data under the names that other classes use
	public Parrot data, parrot, fishInfo, owner;
	// the cage item the fish heads for or rests on
	public DraggableActor bait;
	
	/**
	 * The actor is named after userParrotId. Gender 2 is drawn at 0.7 scale.
	 */
	public FishActor(Parrot data, ArrayList frames) {
		super(String.valueOf(data.userParrotId), frames);
		this.fishData = data;
		this.data = this.parrot = this.fishInfo = this.owner = data;
		if(fishData.gender == 2){
			scaleX = 0.7f;
			scaleY = 0.7f;
		}
	}
	
	public void setName(String name){
		fishData.name = name;
	}
	
	public void onAttached(){}
	public void onDetached(){}
	public void onShow(){}
	public void onHide(){}
	
	/**
	 * Pauses the frames while the fish is held elsewhere (the fish popup); onResume plays them
	 * again.
	 */
	public void onRecycle(){
		stop();
	}
	
	public void onResume(){
		play();
	}
	
	// the names other classes use for the members above
	public void updateTransform(){ onResume(); }
	public void activate(){ onHide(); }
	/** The fish swims on from where it is after a move of its item, or a new age or scale. */
	public void refresh(){ onAttached(); }
	
	/**
	 * Distance from x to the drawn left edge: the first frame's packing offset at the current
	 * scale.
	 */
	public float getTailOffset(){
		return ((TextureAtlas.AtlasRegion)regions.get(0)).offsetX * scaleX;
	}
	
	/**
	 * The offsets are multiplied by the current scale, so this must run after the scale is set; at
	 * 0.7 scale, mouthX 20 becomes 14. If an attribute is missing, parseFloat throws.
	 */
	public void readMouthPosition(Attributes atts){
		if(mouthPosition == null)
			mouthPosition = new Vector2();
		mouthPosition.x = Float.parseFloat(atts.getValue("mouthX")) * scaleX;
		mouthPosition.y = Float.parseFloat(atts.getValue("mouthY")) * scaleY;
	}
	
	/**
	 * A known name replaces that animation's three Action objects with fresh ones before its
	 * frames are read. An unknown name is ignored, and a null name throws.
	 */
	public void readAnimation(Attributes atts){
		String animName = atts.getValue("name");
		if(animName.equals("swim")){
			swimStart = new Action(0,"",null);
			swimLoop = new Action(0,"",null);
			swimEnd = new Action(0,"",null);
			
			readFrames(atts, swimStart, swimEnd, swimLoop, "swim");
		}
		else if(animName.equals("flip")){
			flipStart = new Action(0,"",null);
			flipLoop = new Action(0,"",null);
			flipEnd = new Action(0,"",null);
			
			readFrames(atts, flipStart, flipEnd, flipLoop, "flip");
		}
		else if(animName.equals("blowBreath")){
			blowBreathStart = new Action(0,"",null);
			blowBreathLoop = new Action(0,"",null);
			blowBreathEnd = new Action(0,"",null);
		
			readFrames(atts, blowBreathStart, blowBreathEnd, blowBreathLoop, "blowBreath");
		}
		else if(animName.equals("toSwimm")){
			toSwimStart = new Action(0,"",null);
			toSwimLoop = new Action(0,"",null);
			toSwimEnd = new Action(0,"",null);
			
			readFrames(atts, toSwimStart, toSwimEnd, toSwimLoop, "toSwimm");
		}
		else if(animName.equals("nitro")){
			nitroStart = new Action(0,"",null);
			nitroLoop = new Action(0,"",null);
			nitroEnd = new Action(0,"",null);
			
			readFrames(atts, nitroStart, nitroEnd, nitroLoop, "nitro");
		}
		else if(animName.equals("shock")){
			shockStart = new Action(0,"",null);
			shockLoop = new Action(0,"",null);
			shockEnd = new Action(0,"",null);
			
			readFrames(atts, shockStart, shockEnd, shockLoop, "shock");
		}
		else if(animName.equals("action")){
			actionStart = new Action(0,"",null);
			actionLoop = new Action(0,"",null);
			actionEnd = new Action(0,"",null);
			
			readFrames(atts, actionStart, actionEnd, actionLoop, "action");
		}
		else if(animName.equals("standing")){
			standingStart = new Action(0,"",null);
			standingLoop = new Action(0,"",null);
			standingEnd = new Action(0,"",null);
			
			readFrames(atts, standingStart, standingEnd, standingLoop, "standing");
		}
		else if(animName.equals("random")){
			if(randomStarts == null)
				randomStarts = new ArrayList(3);
			if(randomEnds == null)
				randomEnds = new ArrayList(3);
			
			StartFrameListener startListener = new StartFrameListener(this,atts);
			Action startMarker = new Action(Integer.parseInt(atts.getValue("start")),"rand" + atts.getValue("index"),null);
			Action endMarker = new Action(Integer.parseInt(atts.getValue("end")),"rand" + atts.getValue("index"),startListener);
			
			randomStarts.add(startMarker);
			randomEnds.add(endMarker);
			addAction(startMarker);
			addAction(endMarker);
		}
	}
	
	/**
	 * The arguments are ordered end before loop. The start and end attributes are required,
	 * because parseInt throws on null.
	 */
	protected void readFrames(Attributes atts,Action start, Action end, Action loop,String actionName ){
		start.frame = Integer.parseInt(atts.getValue("start"));
		start.name = actionName + "start";
		end.frame = Integer.parseInt(atts.getValue("end"));
		end.name = actionName +"end";
		
		addAction(start);
		addAction(end);
		
		// The loop attribute is optional. When present, reaching the end frame jumps back to the
		// loop frame. The loop marker is registered only when its text differs from the start
		// text.
		if(atts.getValue("loop") != null){
			if(!atts.getValue("loop").equals(atts.getValue("start")))
				addAction(loop);
			loop.frame = Integer.parseInt(atts.getValue("loop"));
			loop.name = actionName +"loop";
			end.listener = new LoopFrameListener(this,atts,loop);
		}
	}
	
	/**
	 * Resetting only marks the actor finished.
	 */
	public void reset(){
		setFinished(true);
	}
}
