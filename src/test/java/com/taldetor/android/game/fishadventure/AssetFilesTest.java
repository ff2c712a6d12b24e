/*
 * Robolectric tests that load the bundled assets through real libGDX loaders and the game's own
 * parsers, for both art sizes. Before each test, setUp fills in Gdx's static gl, graphics and
 * files fields, since the loaders read them. A test passes when everything loads without an
 * exception and every asserted count and value holds.
 */
package com.taldetor.android.game.fishadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import garteto.actor.FishActor;
import garteto.birdland.ActionData;
import garteto.birdland.AnimationParser;
import garteto.birdland.Parrot;
import garteto.parser.FishAnimationLoader;
import garteto.parser.XmlLoader;
import garteto.util.AtlasRegions;
import harness.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundled files of both screen sizes (a run shows only 480x800), loaded with the loaders the
 * game uses (libGDX's TextureAtlas, BitmapFont, ParticleEffect and Texture over the app's assets,
 * FishAnimationLoader and the items data parser).
 */
@RunWith(RobolectricTestRunner.class)
public class AssetFilesTest {
    /** The regions the game and the wallpaper look up by name in the UI pack. */
    static final String[] UI_REGIONS = ("blackPixel fotoBar headerBg levelHint shellHint coinHint tankHint expBg expHint"
            + " hungerBg happyBg upBg footerShadow toolsArrow finger rouletteBtn rouletteBtnPressed fullscreenBtn"
            + " fullscreenBtnPressed settingsIcon settingsIconPressed sliderHead sliderBody fish decor sponge feeder"
            + " feederIcon spongeIcon fishIcon decorIcon fingerIcon shop shopPressed labBtn labBtnPressed puppyBtn home"
            + " homePressed specialOfferBtn specialOfferBtnPressed cages cagesPressed friends friendsPressed goalBtn"
            + " goalBtnPressed friendNameBg friendNameHint cleanSponge dirtweb dirt1 dirt2 soapPxpj happySmile food pxpj"
            + " nota1 nota2 nota3 eggDialogue dialogueback dialoguebackFriend boy girl upBgDialog hungerBarDialog"
            + " happyBarDialog breedBtn breedBtnPressed sellBtn sellBtnPressed instantGrow instantGrowPressed switchBtn"
            + " switchBtnPressed renameBtn renameBtnPressed nameHint counterTextHint leftArrow rightArrow"
            + " friendLeftArrow friendRightArrow").split(" ");
    /**
     * Each name is checked as snd/<name>.ogg.
     */
    static final String[] SOUNDS = {"AquariumMusic01", "underwaterSounds", "HalloweenTheme", "CreepySounds",
            "FallingInLove", "Eat1", "Eat2", "Eat3", "frightenSound", "chktz", "Click", "Coin", "clean"};

    /** libGDX as the Android backend sets it up: natives, GL (the GLES20 stand-in) and the app's assets. */
    @Before
    public void setUp() {
        Harness.loadNatives();
        // One AndroidGL20 serves as both gl and gl20.
        Gdx.gl = Gdx.gl20 = new AndroidGL20();
        // a display without GL extensions (Texture asks for anisotropic filtering)
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        Application app = RuntimeEnvironment.getApplication();
        // Internal file handles then resolve against the test application's assets.
        Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
    }

    @Test
    public void bundledFilesLoadForBothScreenSizes() throws Exception {
        for (String size : new String[] {"320_480", "480_800"}) {
            // The size string picks the folder, e.g. gfx/ui_pack_480_800/pack.
            TextureAtlas ui = new TextureAtlas(Gdx.files.internal("gfx/ui_pack_" + size + "/pack"));
            for (String name : UI_REGIONS)
                assertNotNull(size + " " + name, ui.findRegion(name));
            for (String name : new String[] {"Nest", "chest", "Egg"})
                assertEquals(2, ui.findRegions(name).size);
            for (String name : new String[] {"impressbt", "cooperstd"}) {
                String base = "gfx/font_" + size + "/" + name;
                BitmapFont font = new BitmapFont(Gdx.files.internal(base + ".fnt"), Gdx.files.internal(base + ".png"), false);
                // Every printable ASCII character, from space (32) to ~ (126), needs a glyph in
                // both fonts.
                for (char c = 32; c < 127; c++)
                    assertNotNull(base + " " + c, font.getData().getGlyph(c));
            }
            String res = "gfx/res_" + size + "/";
            // The first item's pack must hold three regions named "1".
            assertEquals(3, new TextureAtlas(Gdx.files.internal(res + "items/1/pack")).findRegions("1").size);
            for (String specie : new String[] {"2", "12"}) {
                // each fish's frames and its animation XML, read as the game reads them (the mouth attributes are required)
                Parrot parrot = new Parrot();
                parrot.colors = specie;
                // The frames come from the species' own pack, in index order through AtlasRegions.
                FishActor fish = new FishActor(parrot, new ArrayList(AtlasRegions.find(
                        new TextureAtlas(Gdx.files.internal(res + "fishes/high/" + specie + "/pack")), specie)));
                new FishAnimationLoader().loadAnimationFrom(res + "fishes/high/fishes_xml/" + specie + ".xml", fish, FileType.Internal);
                // Both species' XML must give 16 frames, with the flip starting at frame 2.
                assertEquals(16, fish.getFrameCount());
                assertEquals(2, fish.flipStart.frame);
            }
            Texture theme = new Texture(Gdx.files.internal(res + "backgrounds/1.png"));
            // The name gives height then width: "480_800" needs an image 480 high and 800 wide.
            assertEquals(size, theme.getHeight() + "_" + theme.getWidth());
        }
        // These only have to load; any exception fails the test.
        new Texture(Gdx.files.internal("gfx/w_smile.png"));
        new Texture(Gdx.files.internal("gfx/skipAnimation.png"));
        // The first effect finds its images in a folder; the second finds them in an atlas.
        new ParticleEffect().load(Gdx.files.internal("gfx/breed_anim/maleFemaleBg"), Gdx.files.internal("gfx/breed_anim"));
        new ParticleEffect().load(Gdx.files.internal("gfx/breed_anim/new_anim/hearts"),
                new TextureAtlas(Gdx.files.internal("gfx/breed_anim/new_anim/heartpack")));
        for (String sound : SOUNDS)
            assertTrue(sound, new String(Gdx.files.internal("snd/" + sound + ".ogg").readBytes(), "ISO-8859-1").startsWith("OggS"));
    }

    @Test
    public void itemsDataFeedsTheItemConfigs() throws Exception {
        for (String size : new String[] {"320_480", "480_800"}) {
            // A fresh parser for each size, so configs from one size can't satisfy the other
            // size's checks.
            AnimationParser parser = new AnimationParser();
            // Read as FileType.Internal, the same asset lookup that setUp wires in.
            new XmlLoader().load("gfx/res_" + size + "/items/items_data.xml", parser, FileType.Internal);
            // Item 1 must have two points, item 4 a point2X of exactly 130, item 5's second frame
            // must be named gramophone, and item 2 must have no config at all.
            assertEquals(2, parser.findConfig("1").points.size());
            assertEquals(130f, parser.findConfig("4").point2X, 0f);
            // frames holds untyped entries, hence the cast to ActionData.
            assertEquals("gramophone", ((ActionData) parser.findConfig("5").frames.get(1)).name);
            assertNull(parser.findConfig("2"));
        }
    }


}
