/*
 * Stand-in for the engine of the old libGDX live-wallpaper library (com.eightbitmage.gdxlw),
 * which Maven Central does not serve, under the names the app's code uses for it. The engine
 * hosts a libGDX application (AppInitializer) on its own surface: the application's GL view is a
 * callback of the engine's SurfaceHolder, so the surface's lifecycle reaches the listener through
 * libGDX's Android backend.
 */
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import garteto.backend.AppInitializer;

public abstract class b extends WallpaperService.Engine {

	protected final LibdgxWallpaperService service;
	protected AppInitializer app;
	private a listener;

	/**
	 * outer is the service that owns this engine (the enclosing instance of
	 * WallpaperService.Engine); service is the one the application runs in.
	 */
	public b(LibdgxWallpaperService outer, LibdgxWallpaperService service) {
		outer.super();
		this.service = service;
	}

	/**
	 * Builds the application listener and starts it with app.initialize. Called from onCreate,
	 * after the subclass's constructor has set its fields.
	 */
	protected abstract void a(AppInitializer app);

	/** Sets the listener that is told whether the engine runs as a preview. */
	protected void a(a listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		app = new AppInitializer(service, this);
		a(app);
		if (listener != null) {
			listener.a(isPreview());
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			b();
		} else {
			a();
		}
	}

	/**
	 * Pause: stops the frames while the wallpaper is hidden; subclasses pause their listener
	 * themselves.
	 */
	public void a() {
		app.onPause();
	}

	/** Resume: the frames go on. */
	public void b() {
		app.onResume();
	}
}
