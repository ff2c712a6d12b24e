/*
 * Stage for the wallpaper. The background theme, items and fish share one scene group, and food
 * particles go into a second group added after it. It owns the bubble pool and a spawn timer that
 * emitBubbles starts for a burst and SpawnTimerListener stops. Engine touches arrive through
 * TouchListener and make nearby fish flee. Each slider that reports a change is recorded once.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import java.util.ArrayList;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.taldetor.android.DebugLog;

import garteto.actor.PulsingItem;
import garteto.actor.FishActor;
import garteto.actor.BatchWrappedSprite;
import garteto.util.Config;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import garteto.util.NameData;
import garteto.birdland.AnimationParser;
import garteto.action.ActionFactory;
import garteto.scene.BaseStage;

public class WallpaperScene extends BaseStage implements TouchListener, ScrollListener, NameData
{		
	private ArrayList<FishActor> fishes = new ArrayList<FishActor>(50);
	private ArrayList<FishItem> items = new ArrayList<FishItem>(30);
	private BatchWrappedSprite theme;
	Vector2 touchPoint = new Vector2();
	public boolean paused=false;	
	public boolean active = true;
	/**
	 * Each slider that reported a change, kept once, in order of its first change.
	 */
	private ArrayList<ScrollSlider> touchedSliders = new ArrayList<ScrollSlider>();
	WallpaperRenderer renderer;
	/**
	 * Created as a BubblePool in the constructor; Bubble and SpawnTimerListener reach it directly.
	 */
	Pool bubblePool;
	
	public ActionFactory sceneGroup;
	public ActionFactory fishGroup;
	public AnimationParser background;
	public TextureRegion foodRegion;
	TextureRegion smileRegion;
	public String themeName;
	public String themePath;
	public TextureAtlas uiAtlas;
	
	int spawnCount;
	GameTimerListener spawnListener;
	GameTimer spawnTimer;
	
	public void addItem(FishItem item) {
		items.add(item);
		sceneGroup.addActor(item);		
	}
	
	public ArrayList<FishActor> getFishes(){
		return fishes;
	}
	
	/**
	 * With onBottom the fish starts 80 units in from either side and 50 to 100 up. Otherwise it
	 * starts anywhere in the lower-left quarter, e.g. 0..240 by 0..400 on a 480 by 800 stage.
	 */
	public void addFish(SwimmingFishActor fish, Boolean onBottom) {
		fishes.add(fish);
					
		if (onBottom){
			fish.x = MathUtils.random(80.0F, getWidth()-80.0F);
			fish.y = MathUtils.random(50, 100);
		} else {
			fish.x = MathUtils.random(0.0F, getWidth()/2.0F);
			fish.y = MathUtils.random(0.0F, getHeight()/2.0F);
		}
		
		sceneGroup.addActor(fish);
		fish.onAttached();
	}
	
	public WallpaperScene(float width, float height, AnimationParser background, boolean stretch, WallpaperRenderer renderer){
		super(width, height, stretch);
		bubblePool = new BubblePool(this, 50, 50);
		spawnListener = new SpawnTimerListener(this);
		// Ticks with a 0.07 interval. It is registered with the renderer but stopped at the end of
		// the constructor, so it runs only during a burst.
		spawnTimer = new GameTimer(0.07f, true, false, spawnListener); 
		this.renderer = renderer;
		
		sceneGroup = new ActionFactory("GameContainer");
		addActor(sceneGroup);
		getRoot().refresh();
		
		this.background = background;
		
		fishGroup = new ActionFactory();
		addActor(fishGroup);
		// The atlas matching screenSize[0] supplies the food region used by every Particle.
		if (Config.screenSize[0] == 320)
			uiAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_320_480/pack", FileType.Internal));
		else if (Config.screenSize[0] == 480) 
			uiAtlas =  new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_480_800/pack", FileType.Internal));
		foodRegion = uiAtlas.findRegion("food");					
		smileRegion = new TextureRegion(new Texture(Gdx.files.internal("gfx/w_smile.png")));
		
		renderer.addTimer(spawnTimer);
		spawnTimer.stop();
	}
	

	
	public void loadTheme(String path, boolean isEmbedded){
		DebugLog.debug("loading theme");
		try{
			Texture texture;			
			if (isEmbedded){				
				DebugLog.debug("theme from embed: path: "+Config.assetDir+path);
				// Embedded themes are read from a folder named by the screen size, e.g.
				// gfx/res_480_800/ for screenSize {480, 800}.
				texture = 	 new Texture(Gdx.files.internal("gfx/res_" +Config.screenSize[0]+ "_" + Config.screenSize[1] + "/" + path));
			} else {
				texture = new Texture(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/"+path));
			}
			
			
			texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			texture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
			DebugLog.debug("sizes : " + Config.screenSize[1] + "  " + Config.screenSize[0] );
			
		    // The theme takes a screenSize[1] by screenSize[0] region from the texture's corner,
		    // then is stretched to the scaled width and the screen height.
		    BatchWrappedSprite newTheme =  new BatchWrappedSprite("",
		    new TextureRegion(texture, 0, 0, Config.screenSize[1], Config.screenSize[0]));	
		    
		    newTheme.width = ScreenMetrics.getScaledWidth();
			newTheme.height = ScreenMetrics.getScreenHeight();
			
			// The old theme's texture is disposed only after the new one has loaded, so a load
			// failure leaves the previous theme in place.
			if (theme != null){
				sceneGroup.removeActor(theme);
				theme.region.getTexture().dispose();
			}
			// Index 0 draws the theme behind every item and fish in the group.
			sceneGroup.addActorAt(0, newTheme);
			
			theme = newTheme;
			
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public BatchWrappedSprite getTheme(){
		return theme;
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);			
	}	

	@Override
	public void onScrollChanged(ScrollSlider slider, float oldVal, float newVal) {
		if (!touchedSliders.contains(slider))
			touchedSliders.add(slider);		
	}
	
	/**
	 * Starts a burst of count bubbles rising through the given area, one per spawn tick. A burst
	 * still running is not restarted, since all bubbles share one area.
	 */
	public void emitBubbles(float x, float y, float width, float height, int count) {
		if (!spawnTimer.isRunning()) {
			Bubble.spawnArea.set(x, y, width, height);
			spawnCount = count;
			spawnTimer.reset();
			spawnTimer.start();
		}
	}
	
	public void spawnFood(float x, float y){
		// Each food drop adds four wandering particles starting at the drop point.
		for (int i=0; i<4;i++){
			Particle particle = new Particle("", this);
			fishGroup.addActor(particle);					
			particle.startWander(x, y);
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {			
		// Fish within 120 units of the touch flee, and PulsingItem entries never do. The test uses
		// the fish's horizontal centre and its bottom y, e.g. a touch 72 across and 96 up gives
		// 5184+9216=14400, just inside.
		toStageCoordinates(x, y, touchPoint);		
		for (FishActor fish : fishes){
			if ((fish instanceof PulsingItem))
				continue;
			
			toStageCoordinates(x, y, touchPoint);
			if (Math.pow(fish.getX() + fish.width*fish.scaleX/2 - touchPoint.x, 2) + Math.pow(fish.getY() - touchPoint.y, 2) <= 14400) {
				((SwimmingFishActor)fish).fleeFrom(touchPoint.x, touchPoint.y);				
			}
		}
		// The stage still receives the touch after the flee check, so actors hit by it handle
		// touchDown too.
		return super.touchDown(x, y, pointer, button);		
	}
	
	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {								
		return super.touchUp(x, y, pointer, button);
	}
	
	@Override
	public boolean onTouchDown(int x, int y){
		// Engine touches map to pointer 0 and button 0.
		return touchDown(x,y,0, 0);
	}
	
	@Override
	public boolean onTouchUp(int x, int y){
		return touchUp(x,y,0, 0);
	}
	
	@Override
	public boolean onTouchMove(int x, int y){
		return touchDragged(x, y, 0);
	}	
	
	@Override
	public void dispose(){
		// A missing theme is tolerated, so the fish reset and stage disposal still run.
		try{
			theme.region.getTexture().dispose();						
		 } catch (Exception e){
			 e.printStackTrace();
		 }
		
		for (FishActor fish : fishes){
			fish.reset();
		}		
		
		super.dispose();
	}
	
	
	/**
	 * Sets the viewport to the current ScreenMetrics size and centres the camera, undoing any
	 * horizontal pan from page offsets.
	 */
	public void resetCamera() {
		OrthographicCamera camera = getCamera();
		camera.viewportWidth =  ScreenMetrics.screenWidth;
		camera.viewportHeight = ScreenMetrics.screenHeight;
		camera.position.set(ScreenMetrics.screenWidth/2.0F, ScreenMetrics.screenHeight/2.0F, 0);
		setCamera(camera);
	}		
}
