package com.taldetor.android.game.fishadventure.wallpaper;

import android.content.Context;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;

import garteto.db.GameDatabase;
import garteto.util.Config;
import garteto.util.ToastUtil;

public class WallpaperStarter extends LibdgxWallpaperService { 
	
	WallpaperEngine engine;
	WallpaperRenderer renderer;
	
	boolean started = false;
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
		Log.i("WallpaperStarter", "onCreateEngine");
		
		
		// GameDatabase is given the application context and its version is set to 0 before the engine
		// exists. WallpaperRenderer.resume later asks it whether a reset is needed.
		GameDatabase.getInstance().init(getApplicationContext());
		GameDatabase.getInstance().setVersion(0);
		
		 
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 	
        // ScreenMetrics and Config.screenSize are filled before the engine is returned. The scene
        // reads them when it is created.
        ScreenMetrics.screenWidth = display.getWidth();
		ScreenMetrics.screenHeight = display.getHeight();
		
		int[] size = ToastUtil.getScreenSize();
		Config.screenSize[0] = size[0];
		Config.screenSize[1] = size[1];
		// The small bucket is the "low" platform, as the game sets it (MainActivity).
		Config.platform = Config.screenSize[0] == 320 ? "low" : "medium";
		
		// Height over width of Config.screenSize, e.g. 480x800 gives 800/480 ≈ 1.667. Float
		// division by a zero width yields Infinity or NaN rather than throwing.
		ScreenMetrics.aspectRatio = (float) Config.screenSize[1] / (float) Config.screenSize[0];
		
	    engine = new WallpaperEngine(this, this);	    
	    
	    return engine;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		Log.i("WallpaperStarter", "onDestroy"); 
		super.onDestroy();
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
