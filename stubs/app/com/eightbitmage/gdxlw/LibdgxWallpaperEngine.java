/*
 * Stand-in for the engine of the old libGDX live-wallpaper library (com.eightbitmage.gdxlw),
 * which Maven Central does not serve. The engine hosts a libGDX application (AppInitializer) on
 * its own surface: the application's GL view is a callback of the engine's SurfaceHolder, so the
 * surface's lifecycle reaches the listener through libGDX's Android backend.
 */
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import garteto.backend.AppInitializer;

public abstract class LibdgxWallpaperEngine extends WallpaperService.Engine {

	protected final LibdgxWallpaperService service;
	protected AppInitializer app;
	private LibdgxWallpaperListener listener;

	/**
	 * outer is the service that owns this engine (the enclosing instance of
	 * WallpaperService.Engine); service is the one the application runs in.
	 */
	public LibdgxWallpaperEngine(LibdgxWallpaperService outer, LibdgxWallpaperService service) {
		outer.super();
		this.service = service;
	}

	/**
	 * Builds the application listener and starts it with app.initialize. Called from onCreate,
	 * after the subclass's constructor has set its fields.
	 */
	protected abstract void initialize(AppInitializer app);

	/** Sets the listener that is told whether the engine runs as a preview. */
	protected void setWallpaperListener(LibdgxWallpaperListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		app = new AppInitializer(service, this);
		initialize(app);
		if (listener != null) {
			listener.setIsPreview(isPreview());
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			onResume();
		} else {
			onPause();
		}
	}

	/**
	 * Pause: stops the frames while the wallpaper is hidden; subclasses pause their listener
	 * themselves.
	 */
	public void onPause() {
		app.onPause();
	}

	/** Resume: the frames go on. */
	public void onResume() {
		app.onResume();
	}
}
