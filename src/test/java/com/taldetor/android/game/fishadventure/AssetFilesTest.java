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
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import garteto.birdland.ActionData;
import garteto.birdland.AnimationParser;
import garteto.parser.XmlLoader;
import harness.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundled files and those the server stand-in serves, loaded with the loaders the game uses
 * (libGDX's TextureAtlas, BitmapFont, ParticleEffect and Texture over the app's assets).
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
    static final String[] SOUNDS = {"AquariumMusic01", "underwaterSounds", "HalloweenTheme", "CreepySounds",
            "FallingInLove", "Eat1", "Eat2", "Eat3", "frightenSound", "chktz", "Click", "Coin", "clean"};
    static final Path SERVER_FILES = Paths.get("stubs/harness/server-files");

    /** libGDX as the Android backend sets it up: natives, GL (the GLES20 stand-in) and the app's assets. */
    @Before
    public void setUp() {
        setUpGdx();
    }

    static void setUpGdx() {
        Harness.loadNatives();
        Gdx.gl = Gdx.gl20 = new AndroidGL20();
        // a display without GL extensions (Texture asks for anisotropic filtering)
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        Application app = RuntimeEnvironment.getApplication();
        Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, true);
    }

    @Test
    public void bundledFilesLoadForBothScreenSizes() throws Exception {
        for (String size : new String[] {"320_480", "480_800"}) {
            TextureAtlas ui = new TextureAtlas(Gdx.files.internal("gfx/ui_pack_" + size + "/pack"));
            for (String name : UI_REGIONS)
                assertNotNull(size + " " + name, ui.findRegion(name));
            for (String name : new String[] {"Nest", "chest", "Egg"})
                assertEquals(2, ui.findRegions(name).size);
            for (String name : new String[] {"impressbt", "cooperstd"}) {
                String base = "gfx/font_" + size + "/" + name;
                BitmapFont font = new BitmapFont(Gdx.files.internal(base + ".fnt"), Gdx.files.internal(base + ".png"), false);
                for (char c = 32; c < 127; c++)
                    assertNotNull(base + " " + c, font.getData().getGlyph(c));
            }
            String res = "gfx/res_" + size + "/";
            assertEquals(3, new TextureAtlas(Gdx.files.internal(res + "items/1/pack")).findRegions("1").size);
            for (String color : new String[] {"2", "12"})
                assertEquals(16, new TextureAtlas(Gdx.files.internal(res + "fishes/high/" + color + "/pack")).findRegions(color).size);
            Texture theme = new Texture(Gdx.files.internal(res + "backgrounds/1.png"));
            assertEquals(size, theme.getHeight() + "_" + theme.getWidth());
        }
        new Texture(Gdx.files.internal("gfx/w_smile.png"));
        new Texture(Gdx.files.internal("gfx/skipAnimation.png"));
        new ParticleEffect().load(Gdx.files.internal("gfx/breed_anim/maleFemaleBg"), Gdx.files.internal("gfx/breed_anim"));
        new ParticleEffect().load(Gdx.files.internal("gfx/breed_anim/new_anim/hearts"),
                new TextureAtlas(Gdx.files.internal("gfx/breed_anim/new_anim/heartpack")));
        for (String sound : SOUNDS)
            assertTrue(sound, new String(Gdx.files.internal("snd/" + sound + ".ogg").readBytes(), "ISO-8859-1").startsWith("OggS"));
    }

    @Test
    public void itemsDataFeedsTheItemConfigs() throws Exception {
        for (String size : new String[] {"320_480", "480_800"}) {
            AnimationParser parser = new AnimationParser();
            new XmlLoader().load("gfx/res_" + size + "/items/items_data.xml", parser, FileType.Internal);
            assertEquals(2, parser.findConfig("1").points.size());
            assertEquals(130f, parser.findConfig("4").point2X, 0f);
            assertEquals("gramophone", ((ActionData) parser.findConfig("5").frames.get(1)).name);
            assertNull(parser.findConfig("2"));
        }
    }

    @Test
    public void serverFilesLoad() throws Exception {
        List<File> files;
        try (Stream<Path> walk = Files.walk(SERVER_FILES)) {
            files = walk.map(Path::toFile).filter(File::isFile).collect(Collectors.toList());
        }
        int packs = 0;
        for (File file : files) {
            if (file.getName().equals("pack") || file.getName().equals("playbutton")) {
                TextureAtlas atlas = new TextureAtlas(new FileHandle(file));
                assertTrue(file.toString(), atlas.getRegions().size > 0);
                packs++;
            } else if (file.getName().endsWith(".png")) {
                new Pixmap(new FileHandle(file)).dispose();
            }
        }
        // items/1, items/2, twelve fish and the animated play button
        assertEquals(15, packs);
        TextureAtlas items = new TextureAtlas(new FileHandle(SERVER_FILES.resolve("res/items/2/pack").toFile()));
        assertEquals(3, items.findRegions("191").size);
        for (String name : new String[] {"basketBtn", "basketBtPressed", "giftButton", "giftButtonPressed"})
            assertNotNull(name, items.findRegion(name));
    }
}
