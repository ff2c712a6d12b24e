/*
 * Stand-in (runs and tests only) for the device's display: it plays the part of the GL thread and
 * the touch screen for a libGDX application run under Robolectric. It loads libGDX's desktop
 * natives, calls the renderer's surface callbacks with a stand-in GL10, plays frames with a fixed
 * delta and feeds touches and keys as the device would deliver them. Each frame advances
 * Robolectric's clock (and runs the main looper) by frameMillis; libGDX's Android backend is
 * instrumented (robolectric.properties), so its frame time reads that clock and every frame's
 * delta is exactly frameMillis.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives a libGDX renderer from the test thread in place of a device's own GL thread. start builds
 * the activity and calls surface. frame, play, playUntil and the touch and key methods then each
 * end in frames, and awaitBackground first holds the test until the game's other threads are idle.
 */
public class Harness {
    /** The GL10 a device hands to the renderer: it names a GL ES 2.0 version, all else is a no-op. */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetString"))
                    return GLES20Shadow.glGetString((Integer) args[0]);
                // Unlike a real GL10, queries get only a value chosen by return type, so
                // glGetError always reports 0 (no error), whatever calls came before.
                Class<?> type = method.getReturnType();
                if (type == boolean.class)
                    return false;
                if (type == int.class)
                    return 0;
                return null;
            });

    private static boolean nativesLoaded;

    public final GLSurfaceView.Renderer renderer;
    public final Consumer<MotionEvent> touchTarget;
    public final Activity activity;
    public final ActivityController<? extends Activity> controller;
    public int width, height;
    /** How long each frame lasts (Robolectric's clock counts whole milliseconds). */
    public int frameMillis = 40;
    public long frames;
    private long downTime;

    /**
     * The device's native side, before an application starts: Robolectric makes System.loadLibrary
     * a no-op, so the desktop build of libGDX's natives is loaded instead; Robolectric's
     * MediaPlayer plays only sources it is told about, so every sound file plays as a silent
     * one-hour track (it never ends or loops within a run); and each AsyncTask's background work
     * runs on a thread of its own, which awaitBackground sees from its start.
     */
    public static synchronized void loadNatives() {
        if (!nativesLoaded)
            new SharedLibraryLoader().load("gdx");
        nativesLoaded = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task, "AsyncTask").start());
    }

    /**
     * Plays the display for a renderer: touches go to touchTarget; keys, pause and resume to the
     * controller's activity (none for a wallpaper).
     */
    public Harness(GLSurfaceView.Renderer renderer, Consumer<MotionEvent> touchTarget,
            ActivityController<? extends Activity> controller, int width, int height) {
        this.renderer = renderer;
        this.touchTarget = touchTarget;
        this.controller = controller;
        this.activity = controller == null ? null : controller.get();
        this.width = width;
        this.height = height;
    }

    /**
     * Builds a libGDX activity through Robolectric (onCreate, onStart, onResume), then gives it its
     * surface, the size of the device's display: onSurfaceCreated and onSurfaceChanged, where the
     * application's create() runs.
     */
    public static Harness start(Class<? extends AndroidApplication> activityClass) {
        loadNatives();
        ActivityController<? extends AndroidApplication> controller = Robolectric.buildActivity(activityClass).setup();
        AndroidApplication app = controller.get();
        AndroidGraphics graphics = (AndroidGraphics) app.getGraphics();
        View view = graphics.getView();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Harness h = new Harness(graphics, view::dispatchTouchEvent, controller, metrics.widthPixels, metrics.heightPixels);
        h.idle();
        h.surface();
        return h;
    }

    /** The surface is created and sized: the renderer sets up GL and (the first time) creates its listener. */
    public void surface() {
        renderer.onSurfaceCreated(GL, null);
        renderer.onSurfaceChanged(GL, width, height);
        idle();
    }

    /** Runs what is due on the main looper now (posted dialogs, results of finished background work). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One frame: once the game's work off the GL thread is done (awaitBackground), the clock and the
     * main looper advance by frameMillis, then the renderer draws a frame. FishApi's worker takes
     * the requests of the frame once it is over, so their callbacks never run amid a frame.
     */
    public void frame() {
        awaitBackground();
        synchronized (garteto.api.FishApi.pendingQueue) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMillis));
            renderer.onDrawFrame(GL);
            frames++;
            idle();
        }
    }

    /**
     * The activity goes to the background (onPause). On a device the GL thread keeps drawing while
     * the activity pauses: libGDX waits for the frame in which the application pauses (and, when
     * the activity is finishing, for the one in which it is disposed). Returns once that is done.
     */
    public void pause() {
        AtomicBoolean paused = new AtomicBoolean();
        // Unlike a device's GL thread, which draws every frame while the activity pauses, this
        // thread draws only while AndroidGraphics's private destroy field reads true; otherwise it
        // just polls every 2 ms.
        Thread glThread = new Thread(() -> {
            while (!paused.get()) {
                if (flag("destroy"))
                    renderer.onDrawFrame(GL);
                sleep(2);
            }
        }, "harness GL");
        glThread.start();
        controller.pause();
        paused.set(true);
        try {
            glThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        awaitGLThread();
    }

    /** The activity comes back (onResume); the next frame resumes the application. */
    public void resume() {
        controller.resume();
        idle();
        frame();
    }

    /** Waits until the GL view's thread has run the events queued so far (the pause frame). */
    private void awaitGLThread() {
        View view = ((AndroidGraphics) renderer).getView();
        CountDownLatch done = new CountDownLatch(1);
        ((GLSurfaceView) view).queueEvent(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean flag(String name) {
        try {
            Field f = AndroidGraphics.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.getBoolean(renderer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void play(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    public void playSeconds(float seconds) {
        play(Math.round(seconds * 1000 / frameMillis));
    }

    /**
     * Plays frames until done answers true, at most maxFrames; done is asked once the game's work
     * off the GL thread is done. Answers whether done was reached.
     */
    public boolean playUntil(BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            awaitBackground();
            if (done.getAsBoolean())
                return true;
            frame();
        }
        awaitBackground();
        return done.getAsBoolean();
    }

    /**
     * Waits (in real time) until the game's own work off the GL thread is done: FishApi's worker
     * waits on an empty queue (no request queued or in flight, its callback run) and no other
     * thread runs the game's code (downloads, cage loading) or is just starting. A device's GL
     * thread does not wait for them; the harness does, so that every frame meets the results of
     * the work begun before it, on a fast machine or a slow one.
     */
    public static void awaitBackground() {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        for (String busy = busyThread(); busy != null; busy = busyThread()) {
            if (System.nanoTime() > end)
                throw new IllegalStateException("the game's background work does not end: " + busy);
            sleep(1);
        }
    }

    /** The name of a thread that runs or is about to run the game's code, or null. */
    private static String busyThread() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] stack = e.getValue();
            if (t == Thread.currentThread() || t.getThreadGroup() == null || t.getThreadGroup().getParent() == null)
                continue; // the test's own thread; the JVM's system threads
            int top = 0;
            while (top < stack.length && stack[top].getClassName().equals("java.lang.Object"))
                top++; // in Object.wait
            if (top > 0 && top < stack.length && stack[top].getClassName().equals("garteto.api.ApiThread")) {
                synchronized (garteto.api.FishApi.pendingQueue) {
                    if (garteto.api.FishApi.pendingQueue.isEmpty())
                        continue; // FishApi's worker, idle
                }
                return t.getName() + " (FishApi's queue)";
            }
            boolean started = false;
            for (StackTraceElement frame : stack) {
                String type = frame.getClassName();
                if (type.startsWith("garteto.") || type.startsWith("com.taldetor.") || type.startsWith("android.os.AsyncTask"))
                    return t.getName();
                started |= !type.equals("java.lang.Thread");
            }
            if (!started && t.getState() == Thread.State.RUNNABLE)
                return t.getName() + " (starting)";
        }
        return null;
    }

    public void touchDown(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void touchMove(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void touchUp(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A tap at a screen point (pixels, origin top left): down, a frame, up, a frame. */
    public void tap(float x, float y) {
        touchDown(x, y);
        frame();
        touchUp(x, y);
        frame();
    }

    /** A finger moved from one point to another over the given frames, then lifted. */
    public void drag(float x0, float y0, float x1, float y1, int steps) {
        touchDown(x0, y0);
        frame();
        for (int i = 1; i <= steps; i++) {
            touchMove(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
            frame();
        }
        touchUp(x1, y1);
        frame();
    }

    private void touch(int action, float x, float y) {
        // Each event has one pointer and no meta keys, and move events carry no history. A device
        // can report several pointers at once, with their own pressure and size, but this harness
        // never does.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        touchTarget.accept(event);
        event.recycle();
    }

    /**
     * A key pressed and released, then a frame. The device hands keys to the focused window: the
     * newest dialog still showing, else the activity's window (its decor view, as the view root
     * does, so that MENU reaches the options-menu panel too).
     */
    public void key(int keyCode) {
        View target = activity.getWindow().getDecorView();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                target = dialogs.get(i).getWindow().getDecorView();
                break;
            }
        // Unlike a device's key events, these carry no down or event time (both are 0) and no
        // repeat count, and no long press is ever reported.
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
        frame();
    }
}
