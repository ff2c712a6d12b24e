/*
 * Stand-in for the application class of the old libGDX live-wallpaper library
 * (com.eightbitmage.gdxlw), which Maven Central does not serve. It runs an ApplicationListener
 * with libGDX 1.11's Android backend on a wallpaper engine's surface: the backend's GL view takes
 * the engine's SurfaceHolder, and its renderer (AndroidGraphics) calls the listener's create,
 * resize and render. External files are read from the storage root, as that library did.
 */
package garteto.backend;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;

public class AppInitializer implements AndroidApplicationBase {

	private final WallpaperService service;
	private final WallpaperService.Engine engine;
	private ApplicationListener listener;
	private AndroidGraphics graphics;
	private AndroidInput input;
	private Files files;
	private final Array<Runnable> runnables = new Array<Runnable>();
	private final Array<Runnable> executedRunnables = new Array<Runnable>();
	private final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<LifecycleListener>(LifecycleListener.class);
	private ApplicationLogger logger = new AndroidApplicationLogger();
	private int logLevel = LOG_INFO;

	public AppInitializer(WallpaperService service, WallpaperService.Engine engine) {
		this.service = service;
		this.engine = engine;
	}

	/**
	 * Sets up graphics, input and files for the listener and makes them Gdx's. The listener is
	 * created on the first surface change. useGL20 is ignored: libGDX 1.11 always uses GLES 2.
	 */
	public void initialize(ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		final SurfaceHolder holder = engine.getSurfaceHolder();
		graphics = new AndroidGraphics(this, config, config.resolutionStrategy) {
			@Override
			protected GLSurfaceView20 createGLSurfaceView(AndroidApplicationBase app, ResolutionStrategy strategy) {
				if (!checkGL20()) throw new GdxRuntimeException("libGDX requires OpenGL ES 2.0");
				GLSurfaceView20 view = new GLSurfaceView20(app.getContext(), strategy) {
					@Override
					public SurfaceHolder getHolder() {
						return holder;
					}
				};
				view.setEGLConfigChooser(getEglConfigChooser());
				view.setRenderer(this);
				return view;
			}

			// a wallpaper has no window, so no cut-out insets
			@Override
			protected void updateSafeAreaInsets() {
			}
		};
		input = createInput(this, service, graphics.getView(), config);
		files = new DefaultAndroidFiles(service.getAssets(), service, true) {
			@Override
			protected String initExternalFilesPath(ContextWrapper context) {
				return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			}
		};
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
	}

	/** Stops and restarts the GL view's frames; the listener's pause and resume are the engine's. */
	public void onPause() {
		// Only the GL thread stops; graphics.pause() is never called here, so AndroidGraphics
		// never tells the lifecycle listeners to pause, as it does for libGDX's Android
		// applications.
		graphics.onPauseGLSurfaceView();
	}

	public void onResume() {
		graphics.onResumeGLSurfaceView();
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		// No audio is made and Gdx.audio is never set here, where libGDX's Android applications
		// create an AndroidAudio and set Gdx.audio.
		return null;
	}

	@Override
	public AndroidInput getInput() {
		return input;
	}

	@Override
	public Files getFiles() {
		return files;
	}

	@Override
	public Net getNet() {
		// Likewise no Net: Gdx.net keeps whatever value it had, where libGDX's Android
		// applications set an AndroidNet.
		return null;
	}

	@Override
	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO) logger.log(tag, message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO) logger.log(tag, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		if (logLevel >= LOG_ERROR) logger.error(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) logger.error(tag, message, exception);
	}

	@Override
	public void debug(String tag, String message) {
		if (logLevel >= LOG_DEBUG) logger.debug(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG) logger.debug(tag, message, exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return logLevel;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger logger) {
		this.logger = logger;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return logger;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap() {
		return android.os.Debug.getNativeHeapAllocatedSize();
	}

	@Override
	public Preferences getPreferences(String name) {
		return new AndroidPreferences(service.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	@Override
	public Clipboard getClipboard() {
		return new AndroidClipboard(service);
	}

	@Override
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
		graphics.requestRendering();
	}

	@Override
	public void exit() {
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(listener);
		}
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.removeValue(listener, true);
		}
	}

	@Override
	public Context getContext() {
		return service;
	}

	@Override
	public Array<Runnable> getRunnables() {
		return runnables;
	}

	@Override
	public Array<Runnable> getExecutedRunnables() {
		return executedRunnables;
	}

	@Override
	public void runOnUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	@Override
	public void startActivity(Intent intent) {
		service.startActivity(intent);
	}

	@Override
	public SnapshotArray<LifecycleListener> getLifecycleListeners() {
		return lifecycleListeners;
	}

	/** A wallpaper draws on the engine's surface and has no window of its own. */
	@Override
	public Window getApplicationWindow() {
		return null;
	}

	@Override
	public WindowManager getWindowManager() {
		return (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public void useImmersiveMode(boolean b) {
	}

	@Override
	public Handler getHandler() {
		// A new Handler on each call, where libGDX's Android applications keep one made at start;
		// all of them post to the main looper.
		return new Handler(Looper.getMainLooper());
	}

	@Override
	public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
		return null;
	}

	@Override
	public AndroidInput createInput(com.badlogic.gdx.Application app, Context context, Object view, AndroidApplicationConfiguration config) {
		return new DefaultAndroidInput(app, context, view, config);
	}
}
