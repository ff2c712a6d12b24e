/*
 * Runs the live wallpaper through WallpaperRun.start over a tank written into the game's external
 * cache folder. It checks what the wallpaper scene builds from that tank: theme, items, fish
 * classes, swimming, touches, camera panning on home-screen swipes, and a reload after a new save.
 * saveCage writes the cage XML and copies bundled assets under colour 7 and species 20 and 29, so
 * fish marked as not embedded find their files in the cache. item and fish build the XML elements.
 * Each test writes its data before start(), which sets service, engine and display for the rest of
 * the test.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.MathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garteto.actor.FishActor;
import garteto.db.GameDatabase;
import garteto.scenegraph.Node;
import harness.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live wallpaper as the system runs it (WallpaperRun.start), over a tank the game saved. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStarterTest {

    /**
     * HEIGHT also turns scene y into touch y, since touch y counts down from the top: a scene y of
     * 270 is touch y 800 - 270 = 530.
     */
    static final int WIDTH = 480, HEIGHT = 800;

    /**
     * service, engine and display are all set by start() and are null before it.
     */
    WallpaperStarter service;
    WallpaperEngine engine;
    Harness display;

    /**
     * cage_data.xml as BirdGame.saveCageData writes it: theme 2, three items, four fish, the last
     * one (a shock fish, species 29) downloaded to the game's cache.
     */
    static final String SAVED_CAGE = "<cage><path image=\"fishes/high\" xml=\"fishes/high/fishes_xml\" />"
            + "<theme path=\"backgrounds/2.png\" embed=\"true\"/><items>"
            + item("1", false, false, 0, 0, "0.25", "0.1")
            + item("2", false, true, 0, 0, "0.5", "0.05")
            + item("1", true, false, 50, 100, "0.75", "0.1")
            + "</items><fishes>"
            + fish("2", "2", 3, "Nemo", true) + fish("12", "12", 2, "Goldie", true)
            + fish("2", "2", 1, "Egg", true) + fish("7", "29", 3, "Sparky", false)
            + "</fishes></cage>";

    /**
     * x and y are written as given and read back as fractions of the scaled width, so an x of
     * "0.25" ends up at 0.25 times ScreenMetrics.getScaledWidth(). For the feeder, value and max
     * are its current and full amounts.
     */
    static String item(String id, boolean feed, boolean standable, float value, int max, String x, String y) {
        return "<item itemId=\"" + id + "\" packId=\"1\" isanimated=\"false\" isfeed=\"" + feed
                + "\" isstandable=\"" + standable + "\" currentValue=\"" + value + "\" maxValue=\"" + max
                + "\"  depth=\"1.0\" height=\"140.0\" name=\"" + id + "\" originX=\"0.0\" originY=\"0.0\" rotation=\"0.0\""
                + " scaleX=\"1.0\" scaleY=\"1.0\" type=\"1\" width=\"80.0\" x=\"" + x + "\" y=\"" + y + "\"/>";
    }

    /**
     * The stage goes into the age attribute. embed false marks a fish whose files are in the cache
     * rather than in the bundled assets.
     */
    static String fish(String color, String specie, int stage, String title, boolean embed) {
        return "<fish color=\"" + color + "\" specie=\"" + specie + "\" embed=\"" + embed + "\" age=\"" + stage
                + "\" height=\"70.0\" name=\"1\" originX=\"0.0\" originY=\"0.0\" rotation=\"0.0\" scaleX=\"1.0\""
                + " scaleY=\"1.0\" width=\"120.0\" title=\"" + title + "\"/>";
    }

    /** The game saves its tank; fish of colour 7 and species 20 and 29 are in its download cache. */
    static void saveCage(String xml) throws IOException {
        write("cage_data.xml", xml.getBytes("UTF-8"));
        String fishes = "gfx/res_480_800/fishes/high/";
        // The bundled pack of colour 2 is reused for colour 7 by replacing every line that is
        // exactly "2". The (?m) flag makes ^ and $ match at each line, so other lines holding a 2
        // stay unchanged.
        write("fishes/high/7/pack", asset(fishes + "2/pack").replaceAll("(?m)^2$", "7").getBytes("UTF-8"));
        write("fishes/high/7/2.png", assetBytes(fishes + "2/2.png"));
        // Species 29 and 20 both get a copy of species 2's animation XML.
        write("fishes/high/fishes_xml/29.xml", assetBytes(fishes + "fishes_xml/2.xml"));
        write("fishes/high/fishes_xml/20.xml", assetBytes(fishes + "fishes_xml/2.xml"));
    }

    static void write(String path, byte[] data) throws IOException {
        // File(parent, child) puts the child path under the parent even though it starts with a
        // slash, so everything lands in the game's cache under external storage.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + path);
        // Creates any missing cache folders. Its result is ignored, which is harmless when they
        // already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    static byte[] assetBytes(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    static String asset(String path) throws IOException {
        return new String(assetBytes(path), "UTF-8");
    }

    /** The system starts the wallpaper on a 480x800 home screen. */
    void start() {
        // Returns the harness that plays frames and touches. service and engine are read from
        // WallpaperRun's static fields after the start.
        display = WallpaperRun.start();
        service = WallpaperRun.service;
        engine = WallpaperRun.engine;
    }

    WallpaperScene scene() {
        return service.renderer.scene.cage;
    }

    @Test
    public void showsTheSavedTank() throws IOException {
        saveCage(SAVED_CAGE);
        start();
        WallpaperScene scene = scene();

        // The theme's path is read back through its texture's file handle. The saved relative path
        // "backgrounds/2.png" resolves under the bundled gfx/res_480_800 folder.
        String theme = ((FileTextureData) scene.getTheme().region.getTexture().getTextureData()).getFileHandle().path();
        assertEquals("gfx/res_480_800/backgrounds/2.png", theme);

        List<FishItem> items = new ArrayList<FishItem>();
        // sceneGroup also holds the fish, so only FishItem actors are counted.
        for (Node actor : scene.sceneGroup.getActors())
            if (actor instanceof FishItem)
                items.add((FishItem) actor);
        assertEquals(3, items.size());
        assertEquals(FishItem.class, items.get(0).getClass());
        // The saved x of 0.25 times the scaled width. The tolerance of 0.01 allows for float
        // rounding.
        assertEquals(0.25f * ScreenMetrics.getScaledWidth(), items.get(0).x, 0.01f);
        // The second item, saved with standable set, becomes a MirroredFish.
        assertEquals(MirroredFish.class, items.get(1).getClass());
        // the feeder, half full, shows the middle one of its three frames
        assertEquals(ScrollSlider.class, items.get(2).getClass());
        assertEquals(1, items.get(2).currentFrame);

        // the egg (stage 1) stays out; species 12 and 29 swim their own ways; the shock fish's
        // frames and animations come from the game's cache
        List<FishActor> fishes = scene.getFishes();
        // Four fish are saved and the egg is skipped, which leaves three in saved order.
        assertEquals(3, fishes.size());
        assertEquals("Nemo", fishes.get(0).fishData.title);
        assertEquals(SwimmingFishActor.class, fishes.get(0).getClass());
        assertEquals(SwimFish.class, fishes.get(1).getClass());
        ShockFish shock = (ShockFish) fishes.get(2);
        // The 16 frames and a swim animation starting at frame 0 come from the cache files that
        // saveCage wrote for colour 7 and species 29.
        assertEquals(16, shock.getFrameCount());
        assertEquals(0, shock.swimStart.frame);
        assertTrue(scene.sceneGroup.getActors().contains(shock));
    }

    @Test
    public void animatedItemPlaysAndAFishWithoutItsFilesStaysOut() throws IOException {
        // the shop marks the first item animated; colour 8 was downloaded once, its files are gone
        saveCage(SAVED_CAGE.replaceFirst("isanimated=\"false\"", "isanimated=\"true\"")
                .replace("</fishes>", fish("8", "29", 3, "Lost", false) + "</fishes>"));
        start();
        // A saved tank starts unpaused, unlike the bundled tank in
        // withoutSavedTankShowsTheBundledOne.
        assertFalse(scene().paused);
        // The fish without files is dropped, so there are still three fish and the last saved one
        // that has its files stays third.
        assertEquals(3, scene().getFishes().size());
        assertEquals("Sparky", scene().getFishes().get(2).fishData.title);

        // The first FishItem in sceneGroup is the item that was made animated.
        FishItem plant = null;
        for (Node actor : scene().sceneGroup.getActors())
            if (plant == null && actor instanceof FishItem)
                plant = (FishItem) actor;
        int frame = plant.currentFrame;
        display.playSeconds(0.2f);
        assertTrue(plant.currentFrame != frame);
    }

    @Test
    public void bottomFeederFacesTheWayItSwims() throws IOException {
        // The added species 20 fish is fourth in the file. After the egg is skipped it sits at
        // index 3.
        saveCage(SAVED_CAGE.replace("</fishes>", fish("7", "20", 3, "Digger", false) + "</fishes>"));
        // the random draws that put the bottom feeder on the right half, so it first swims left
        MathUtils.random.setSeed(3);
        start();
        BottomFeederFish fish = (BottomFeederFish) scene().getFishes().get(3);
        assertTrue(fish.target.x < fish.x);
        display.playSeconds(1);
        // After one second the fish faces left and shows a frame within one of its swim
        // animation's first frame.
        assertTrue(fish.flipped);
        assertEquals(fish.swimStart.frame, fish.currentFrame, 1);
    }

    @Test
    public void withoutSavedTankShowsTheBundledOne() {
        // Removes any cage file left in the cache by an earlier test, so start() finds no saved
        // tank.
        new File(Environment.getExternalStorageDirectory(),
                "/Android/data/com.taldetor.android.game.fishadventure/.cache/cage_data.xml").delete();
        start();
        // The bundled tank starts paused and has two fish.
        assertTrue(scene().paused);
        assertEquals(2, scene().getFishes().size());
    }

    @Test
    public void fishSwimByTheirBehaviour() throws IOException {
        saveCage(SAVED_CAGE);
        start();
        // The dividing line for the wander check: a fish on one side of it must aim at the other
        // side.
        float half = ScreenMetrics.getScaledWidth() / 2;
        List<SwimmingFishActor> fishes = new ArrayList<SwimmingFishActor>();
        for (FishActor actor : scene().getFishes()) {
            SwimmingFishActor fish = (SwimmingFishActor) actor;
            fishes.add(fish);
            if (fish instanceof ShockFish) {
                // a jelly step: 100 across and 80 up or down
                assertEquals(100, Math.abs(fish.target.x - fish.x), 3);
                assertEquals(80, Math.abs(fish.target.y - fish.y), 3);
            } else {
                // a wander towards the far half
                assertTrue(fish.x < half == fish.target.x > half);
            }
        }
        float[] before = new float[fishes.size()];
        for (int i = 0; i < before.length; i++)
            before[i] = fishes.get(i).target.dst(fishes.get(i).x, fishes.get(i).y);
        // After two seconds each fish must be more than 20 units closer to its target than it was.
        display.playSeconds(2);
        for (int i = 0; i < before.length; i++)
            assertTrue(fishes.get(i).target.dst(fishes.get(i).x, fishes.get(i).y) < before[i] - 20);
    }

    @Test
    public void touchMakesAFishFleeOrBubbleAndTheShockFishShock() throws IOException {
        saveCage(SAVED_CAGE);
        start();
        // the game's interaction mode as a fresh wallpaper process has it: 1
        garteto.scene.AquariumScreen.interactionMode = 1;
        SwimmingFishActor fish = (SwimmingFishActor) scene().getFishes().get(0);
        // The other two fish stop and move to x 1000, out of the touch's reach, so only the tested
        // fish can answer.
        for (FishActor other : scene().getFishes().subList(1, 3)) {
            other.clearActions();
            other.x = 1000;
        }
        // Without clearing its actions, the fish would swim away from the position set here.
        fish.clearActions();
        fish.x = 100;
        fish.y = 300;
        float startX = fish.getX();
        assertFalse(fish.inCooldown);

        // a finger just below the fish, near its left end: it dashes away to the right
        float touchX = startX + 30, touchY = HEIGHT - (fish.getY() - 30);
        display.touchDown(touchX, touchY);
        // The cooldown starts on touch down, before the finger lifts.
        assertTrue(fish.inCooldown);
        display.touchUp(touchX, touchY);
        display.playSeconds(1);
        // One second later the fish has passed the finger's x, so it dashed to the right.
        assertTrue(fish.getX() > startX + 30);

        // a tap on the fish itself: its happiness is refilled and bubbles rise from it
        fish.clearActions();
        // Happiness must start below the maximum, or the refill below could not be seen.
        assertTrue(fish.fishData.happiness < fish.fishData.maxValue);
        // Taps 5 units inside the fish's lower-left corner, flipped to screen rows.
        display.tap(fish.getX() + 5, HEIGHT - (fish.getY() + 5));
        assertEquals(fish.fishData.maxValue, fish.fishData.happiness, 0);
        display.playSeconds(0.5f);
        int bubbles = 0;
        for (Node actor : scene().getRoot().getActors())
            if (actor instanceof Bubble)
                bubbles++;
        // Bubbles are counted in the root, not in sceneGroup, after half a second of play.
        assertEquals(3, bubbles);

        // the shock fish, tapped, shocks instead of fleeing: the first frame of its shock animation (10 and 11)
        ShockFish shock = (ShockFish) scene().getFishes().get(2);
        shock.clearActions();
        shock.x = 300;
        shock.y = 500;
        display.frame();
        display.touchDown(shock.getX() + 5, HEIGHT - (shock.getY() + 5));
        assertEquals(10, shock.currentFrame);
        // Unlike a fleeing fish, the shock fish does not enter its cooldown.
        assertFalse(shock.inCooldown);
        // Lifts the finger at the same point, which completes the touch.
        display.touchUp(shock.getX() + 5, HEIGHT - (shock.getY() + 5));
    }

    @Test
    public void swipingHomePagesPansTheCamera() throws IOException {
        saveCage(SAVED_CAGE);
        start();
        // With no offset, the camera centres on the left screen's width: 480 / 2 = 240.
        assertEquals(WIDTH / 2f, scene().getCamera().position.x, 0.01f);
        // An x offset of 0.5 moves the camera by half the extra width: x = 240 + (scaled - 480) *
        // 0.5. At an offset of 1 it reaches scaled - 240, the right edge of the scene.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        float scaled = ScreenMetrics.getScaledWidth();
        assertEquals(WIDTH / 2f + (scaled - WIDTH) * 0.5f, scene().getCamera().position.x, 0.01f);
        engine.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
        assertEquals(scaled - WIDTH / 2f, scene().getCamera().position.x, 0.01f);
    }

    @Test
    public void reloadsWhenTheGameSavedANewTank() throws IOException {
        saveCage(SAVED_CAGE);
        start();
        WallpaperScreen first = service.renderer.scene;
        // The wallpaper is hidden before the game writes again, as happens while the game is in
        // front.
        engine.onVisibilityChanged(false);

        // the game writes a new tank while the wallpaper is hidden
        saveCage(SAVED_CAGE.replace("backgrounds/2.png", "backgrounds/3.png"));
        // The new file and a database state of 1 are both in place before the wallpaper is shown
        // again.
        GameDatabase.getInstance().setState(1);
        engine.onVisibilityChanged(true);
        // One frame after becoming visible is enough for a new WallpaperScreen to be built.
        display.frame();

        // Compares identity: the whole scene was replaced, not just updated.
        assertTrue(first != service.renderer.scene);
        String theme = ((FileTextureData) scene().getTheme().region.getTexture().getTextureData()).getFileHandle().path();
        assertEquals("gfx/res_480_800/backgrounds/3.png", theme);
    }
}
