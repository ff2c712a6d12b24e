/*
 * Runs the wallpaper's libgdx frame loop and owns its scene. Each render call runs queued tasks,
 * clears the screen, updates and draws the scene, then ticks each registered frame listener with
 * the same delta. create builds the scene, and resume can dispose it and queue a rebuild when the
 * database asks for a reset.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

import garteto.db.GameDatabase;
import garteto.util.GameTimer;
import garteto.util.TickSource;

public class WallpaperRenderer extends BaseWallpaperListener implements SizeListener {

	/**
	 * Set by each constructor call, so it refers to the most recently built renderer.
	 */
	private static WallpaperRenderer instance;
	
	public WallpaperScreen scene;
	
	private static boolean beforePreviewed;
	
	/**
	 * Tasks queued with postTask, run in order at the start of the next render call.
	 */
	private ArrayList pendingTasks = new ArrayList();
	private ArrayList frameListeners = new ArrayList();
	
	public static WallpaperRenderer getInstance() {
		return instance;
	}
	
	WallpaperEngine engine;
	
	public WallpaperRenderer(WallpaperEngine engine) {
		super();
		instance = this;
		this.engine = engine;
	}
	
	public boolean active = false;
	

	@Override
	public void create() {
		engine.setSizeListener(this);
		startScene();
		
	}
	
	/**
	 * Starts at -1 so the first rendered frame is numbered 0.
	 */
	public long frameCount = -1;

	@Override
	public void render() {
		
		frameCount++;
			
		// Size is checked on each pass, so a task posted by a running task also runs within this
		// frame.
		while (pendingTasks.size() != 0) {
			final Runnable task = (Runnable) pendingTasks.remove(0);
			task.run();
		}
		// clear the color buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		float deltaTime = Gdx.graphics.getDeltaTime();
		
		if (scene != null) {
			scene.render(deltaTime);
		}
		
		// Timers and other tick sources advance only after the scene has drawn.
		for(int i = 0; i < frameListeners.size(); i++) {
			((TickSource)frameListeners.get(i)).onTick(deltaTime);
		}
	}

	
	@Override
	public void resize(int width, int height) {
		
		super.resize(width, height);
		
	}

	boolean initialized = false;
	
	public void startScene() {
		scene = new WallpaperScreen(this);
		scene.create();
		
	}
	
	@Override
	public void pause() {
		Log.i("BirdWallpaper", "pause");
		
		super.pause();
		
	}
	
	
	@Override
	public void resume() {
		
		Log.i("BirdWallpaper", "resume");
		Log.i("BirdWallpaper", "isBeforePreviewed:  " + beforePreviewed);
		
		// The old scene is disposed at once; the queued task runs on the next render call.
		if (GameDatabase.getInstance().needsReset()) {
			if (scene != null) {
				scene.dispose();
			}
			postTask(new UpdateRunnable(this));
		}
		
		
		if (isPreviewMode()) {
			
			try {
				// Any tracking failure is swallowed so it never stops resume.
				GoogleAnalyticsTracker.getInstance().trackEvent("fishadventure_wallpaper", "set_wallpaper", "set_wallpaper_" + "1", 1);
			} catch (Exception e) {
			}
			
			
			beforePreviewed = true;	
			
		} else {
			
			beforePreviewed = false;	
			
		}
		
		super.resume();
		
		
	}
	
	@Override
	public void dispose() {
		
		Log.i("BirdWallpaper", "dispose");
		
		super.dispose();
	}
	
	public void setPreview(boolean isPreview) {
		setIsPreview(isPreview);
	}
	
	public void addTimer(GameTimer t) {
		addFrameListener(t);
	}
	
	public void add(GameTimer t) {
		addFrameListener(t);
	}
	
	public void removeTimer(GameTimer t) {
		removeFrameListener(t);
	}
	
	public void postTask(Runnable task){
		this.pendingTasks.add(task);
	}
	
	/**
	 * A timer is ticked once per frame however often it is added; dashes re-add their cooldown
	 * timer every time.
	 */
	public void addFrameListener(TickSource t) {
		if (!frameListeners.contains(t)) {
			frameListeners.add(t);
		}
	}
	
	public void removeFrameListener(TickSource t) {
		if (frameListeners.contains(t)) {
			frameListeners.remove(t);
		}
	}

	@Override
	public void onSizeChanged(float newWidth, float newHeight) {
		// The arguments are ignored; orientation is read from the shared screen metrics.
		scene.updateScreenSize(ScreenMetrics.isLandscape());
	}
	
}
