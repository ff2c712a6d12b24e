/*
 * Stand-in (runs and tests only) for the system's wallpaper manager and the home screen: it binds
 * the live-wallpaper service, makes and attaches its engine, gives it a surface and lets the
 * display harness play the GL thread and the touch screen. Run it with
 * `mvn -q test -Dtest=WallpaperRun` (README): the game first plays from its start and exits, saving
 * the tank it got from the server stand-in; then the wallpaper shows that tank.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.graphics.PixelFormat;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import java.io.File;

import garteto.actor.FishActor;
import garteto.scenegraph.Node;
import harness.GameRun;
import harness.GameServer;
import harness.Harness;
import harness.WallpaperEngineShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEngineShadow.class)
public class WallpaperRun {
    /** The device's home screen: portrait, of the 480x800 size bucket. */
    public static final String DEVICE = "w480dp-h800dp-port-mdpi";

    public static WallpaperStarter service;
    public static WallpaperEngine engine;

    /**
     * The system starts the wallpaper: the service is created and makes its engine, the engine is
     * attached and gets its surface, and it becomes visible. Returns the display playing its frames.
     */
    public static Harness start() {
        Harness.loadNatives();
        RuntimeEnvironment.setQualifiers(DEVICE);
        service = Robolectric.buildService(WallpaperStarter.class).create().get();
        engine = (WallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The run calls the engine's callbacks itself; unlike the system, nothing here ever calls
        // onSurfaceDestroyed or onDestroy, so the engine is never torn down.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        Harness display = new Harness((AndroidGraphics) Gdx.graphics, engine::onTouchEvent, null,
                metrics.widthPixels, metrics.heightPixels);
        display.surface();
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, display.width, display.height);
        engine.onVisibilityChanged(true);
        display.frame();
        return display;
    }

    /** The scene the wallpaper shows now. */
    public static WallpaperScene scene() {
        return service.renderer.scene.cage;
    }

    /** The game runs to its tank and exits; then the wallpaper shows the saved tank for some seconds. */
    @Test
    public void play() throws Exception {
        Harness game = GameRun.start();
        game.playSeconds(2);
        game.activity.finish();
        game.pause();
        File saved = new File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.taldetor.android.game.fishadventure/.cache/cage_data.xml");
        System.out.println("Game: screens " + GameRun.screens + "; exited, tank saved to " + saved.getName() + " ("
                + saved.length() + " bytes)");

        Harness display = start();
        display.playSeconds(5);
        WallpaperScene scene = scene();
        System.out.println("Wallpaper: " + display.frames + " frames of " + display.frameMillis + " ms, screen "
                + display.width + "x" + display.height + ", preview " + engine.isPreview());
        System.out.println("Theme: " + ((FileTextureData) scene.getTheme().region.getTexture().getTextureData())
                .getFileHandle().path());
        for (Node actor : scene.sceneGroup.getActors())
            if (actor instanceof FishItem)
                System.out.println("  item " + ((FishItem) actor).data.itemId + " (" + actor.getClass().getSimpleName()
                        + ") at " + Math.round(actor.getX()) + "," + Math.round(actor.getY()));
        for (FishActor fish : scene.getFishes())
            System.out.println("  fish " + fish.fishData.name + " (" + fish.fishData.title + ", specie " + fish.fishData.specie + ", "
                    + fish.getClass().getSimpleName() + ") at " + Math.round(fish.getX()) + "," + Math.round(fish.getY()));
        GameServer.stop();
    }
}
