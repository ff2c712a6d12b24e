/*
 * Live wallpaper engine that creates the WallpaperRenderer when the backend initializes and
 * forwards pause and resume to it. It passes surface sizes to a SizeListener, and down, up and
 * move touches to a TouchListener. ScreenMetrics is refreshed with the screen size on resume and
 * on surface changes. In portrait, home-screen page offsets pan the scene camera, and a dropped
 * item spawns food where it lands.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.eightbitmage.gdxlw.LibdgxWallpaperEngine;
import com.eightbitmage.gdxlw.LibdgxWallpaperService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import garteto.backend.AppInitializer;
import garteto.db.GameDatabase;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class WallpaperEngine extends LibdgxWallpaperEngine {
			
	public String logTag = "MyEngine";	
	float scale = 1;
	float height, width;
	
	private TouchListener touchListener;
	private SizeListener sizeListener;	
	WallpaperStarter service;
	/**
	 * Holds the renderer created in initialize. The pause, resume, offset and command callbacks
	 * reach the renderer through it, so they rely on initialize having run.
	 */
	final WallpaperStarter starter;
	
	@Override
	public void onCreate(SurfaceHolder surfaceHolder){
		super.onCreate(surfaceHolder);
		starter.renderer.setPreview(isPreview());
		
		try{
			// A failure while setting the database version is swallowed, so engine creation still
			// completes.
			GameDatabase.getInstance().setVersion(1);		
		} catch (Exception e){
		
		}
	}		
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);		
	}	
	
	public WallpaperEngine(WallpaperStarter starter, LibdgxWallpaperService service){
		super(starter, service);
		this.starter = starter;
		this.service = (WallpaperStarter) service;
		setTouchEventsEnabled(true);		
	}
	
	@Override
	protected void initialize(AppInitializer initializer) {
		Log.i(logTag, "BirdWallpaper instance: "+starter.renderer);
		// A new renderer replaces any earlier one on the starter each time the backend
		// initializes.
		starter.renderer = new WallpaperRenderer(this);
		setWallpaperListener(starter.renderer);
		initializer.initialize(starter.renderer, false);
		starter.started=true;
	}	
	
	@Override
	public void onPause() {
		Log.i(logTag, "onPause");
		starter.renderer.pause();
		super.onPause();
	}
	
	
	@Override
	public void onResume() {
		Log.i(logTag, "onResume");
		starter.renderer.resume();
		super.onResume();
		
		Display display = ((WindowManager) starter.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		ScreenMetrics.screenWidth = display.getWidth(); 
		ScreenMetrics.screenHeight = display.getHeight();
	}	
	
	@Override
	public void onOffsetsChanged(float x, float y, float xstep, float ystep, int xpixels, int ypixels){
		super.onOffsetsChanged(x, y, xstep, ystep, xpixels, ypixels);
		
		try{	
			// Panning applies only in portrait. With x as the page offset from 0 to 1, the camera
			// moves right from screenWidth/2 by (scaledWidth - screenWidth)*x. For example, a 480
			// screen with a 960 scaled width at x 0.5 puts the camera at 240+240=480.
			if (!ScreenMetrics.isLandscape()){
				scale =  1+x/xstep;
				float scaledWidth = ScreenMetrics.getScaledWidth();			
				
				float xAdjust = (scaledWidth-ScreenMetrics.screenWidth)/(scaledWidth);			
				OrthographicCamera camera = starter.renderer.scene.cage.getCamera();
				camera.position.x = ScreenMetrics.screenWidth/2.0F+xAdjust*x*scaledWidth;			
				starter.renderer.scene.cage.setCamera(camera);		
						
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
		super.onSurfaceCreated(surfaceHolder);
	}	
	
	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {		
		Log.i(logTag, "onSurfaceChanged, width: " + this.width + " height: " + this.height);
		super.onSurfaceChanged(holder, format, width, height);		
				
		ScreenMetrics.screenWidth = width; 
		ScreenMetrics.screenHeight = height;
		
		// The size listener is read from starter.engine, so sizes reach it only when that engine
		// is set.
		if (starter.engine != null && starter.engine.sizeListener !=null){
			starter.engine.sizeListener.onSizeChanged(width, height);
		}
	}	
	
	@Override
	public void onTouchEvent(MotionEvent event) {	
		if (touchListener != null){
			// Other actions, such as cancel and extra pointers, are not forwarded.
			switch(event.getAction()){
			
			case MotionEvent.ACTION_DOWN:{
				touchListener.onTouchDown((int)event.getX(), (int)event.getY());
			} break;
			
			case MotionEvent.ACTION_UP:{
				touchListener.onTouchUp((int)event.getX(), (int)event.getY());
			} break;
			
			case MotionEvent.ACTION_MOVE:{
				touchListener.onTouchMove((int)event.getX(), (int)event.getY());
			} break;
			}
		}
	}
	
	@Override
	public Bundle onCommand (String action, int x, int y,
			int z, Bundle extras, boolean resultRequested){
		
		// Dropped items arrive in screen pixels with y measured from the top. x is shifted by the
		// camera's left edge and y is flipped to the scene's bottom-up axis, e.g. x 100 with the
		// camera at 480 on a 480 screen gives 340.
		if ("android.home.drop".equals(action)) {
			starter.renderer.scene.cage.spawnFood(starter.renderer.scene.cage.getCamera().position.x - ScreenMetrics.screenWidth/2.0F+x, ScreenMetrics.getScreenHeight()-y);
		}
		
		return super.onCommand(action, x, y, z, extras, resultRequested);		 
	}	
		
	public void setTouchListener(TouchListener touchListener){
		this.touchListener = touchListener;
	}
	
	public void setSizeListener(SizeListener sizeListener){
		this.sizeListener = sizeListener;
	}
	
	@Override
	public void onDestroy(){
		Log.i(logTag, "onDestroy MyEngine");
		 try{
			 // Preview instances do not report the unset event, and tracking errors are ignored.
			 if (!isPreview()){			     
			   GoogleAnalyticsTracker.getInstance().trackEvent(
			        "fishadventure_wallpaper",  // Category
			        "unset_wallpaper",  // Action
			        "unset_wallpaper_1",  // Label
			        1);
			 }
		 } catch(Exception e){
		 }
		
		super.onDestroy();
	}	
}
