/*
 * Exercises scene-graph classes with the real native GL from Harness and a Graphics proxy
 * reporting an 800x480 screen. It covers a pooled sponge bubble's life, touch hit-testing through
 * a transformed group, and an item's frame stepping driven by parsed animation XML. setUp and
 * tearDown set and reset the static Gdx fields, the interaction mode and GameScreen.instance that
 * these classes read, so each test starts from the same globals.
 */
package garteto.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

import garteto.birdland.AnimationParser;
import garteto.birdland.CageItem;
import garteto.action.ActionFactory;
import garteto.scene.AquariumScreen;
import garteto.scene.BaseStage;
import garteto.screen.GameScreen;
import harness.Harness;

/** The scene graph as the game's actors use it: bubbles, touches through groups, item frames. */
@RunWith(RobolectricTestRunner.class)
public class SceneGraphTest {

	@Before
	public void setUp() {
		// AndroidGL20 calls native code, so the natives must be loaded before it is constructed.
		Harness.loadNatives();
		Gdx.gl = Gdx.gl20 = new AndroidGL20();
		// An 800 x 480 screen.
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
			(proxy, method, args) -> method.getName().equals("getWidth") ? 800 : method.getName().equals("getHeight") ? 480
				: method.getReturnType() == boolean.class ? false : null);
	}

	@After
	public void tearDown() {
		Gdx.gl = Gdx.gl20 = null;
		// touchReachesTheTileThroughAScaledRotatedGroup sets the static mode to 4. It is put back
		// to 1 so later tests start from the usual mode.
		AquariumScreen.interactionMode = 1;
		GameScreen.instance = null;
		Gdx.graphics = null;
	}

	private static void step(garteto.scenegraph.Node actor, float seconds) {
		// Advances in fixed 0.05 s acts while the accumulated time is below seconds, so 0.5 s is
		// about ten acts.
		for (float t = 0; t < seconds; t += 0.05f) {
			actor.act(0.05f);
		}
	}

	/** Clean mode: a sponge bubble rises and fades, then its callback returns it to the pool. */
	@Test
	public void soapBubbleRisesFadesAndGoesBackToThePool() {
		// The soap region is given to a fresh GameScreen before the pool is set up. tearDown
		// clears GameScreen.instance afterwards.
		new GameScreen().soapSprite = new TextureRegion();
		// Fills the pool. Taking one actor leaves 49, so the pool holds 50.
		Actor.init();
		ActionFactory spongeGroup = new ActionFactory("spongeBubbles");
		Actor bubble = Actor.obtain();
		bubble.x = 100;
		bubble.y = 50;
		spongeGroup.addActor(bubble);
		bubble.start();
		assertEquals(49, Actor.available);

		// Half a second in, the bubble has risen partway and is half faded, with x unchanged: it
		// moves only up.
		step(spongeGroup, 0.5f);
		assertTrue(bubble.y > 55 && bubble.y < 75);
		assertTrue(bubble.color.a > 0.3f && bubble.color.a < 0.7f);
		assertEquals(100, bubble.x, 0.001f);

		// At about 1.1 s in total it is fully transparent and detached from its parent, and back
		// in the pool. Because it is back in the pool, the next obtain hands out the same object.
		step(spongeGroup, 0.6f);
		assertTrue(bubble.y >= 70 && bubble.y <= 90);
		assertEquals(0, bubble.color.a, 0.001f);
		assertNull(bubble.parent);
		assertTrue(spongeGroup.getActors().isEmpty());
		assertEquals(50, Actor.available);
		assertSame(bubble, Actor.obtain());
	}

	/** A touch on the screen reaches the dirt tile inside a scaled, rotated group, and no other. */
	@Test
	public void touchReachesTheTileThroughAScaledRotatedGroup() {
		// Tiles answer touches in mode 4.
		AquariumScreen.interactionMode = 4;
		BaseStage stage = new BaseStage(800, 480, true);
		TapButton outside = new TapButton("outside", null);
		outside.width = outside.height = 300;
		stage.addActor(outside);
		ActionFactory group = new ActionFactory("tiles");
		group.x = 400;
		group.y = 100;
		group.rotation = 90;
		group.scaleX = group.scaleY = 2;
		stage.addActor(group);
		TapButton tile = new TapButton("tile", null);
		tile.x = 10;
		tile.y = 20;
		tile.width = 30;
		tile.height = 10;
		group.addActor(tile);

		// The tile spans x 10..40, y 20..30 in the group: turned 90 degrees and doubled, that is
		// x 340..360, y 120..180 on the stage, so screen point (350, 480 - 150).
		assertFalse(stage.touchDown(345, 480 - 190, 0, 0));
		assertTrue(stage.touchDown(350, 480 - 150, 0, 0));
		// A quarter second after the touch, the tile's alpha is 0.5, while the button that was not
		// touched stays fully opaque.
		stage.update(0.25f);
		assertEquals(0.5f, tile.color.a, 0.01f);
		assertEquals(1f, outside.color.a, 0f);

		// Stage point (100, 100) lies inside the 300x300 button at the origin, so that button is
		// hit and starts fading.
		assertTrue(stage.touchDown(100, 480 - 100, 0, 0));
		stage.update(0.1f);
		assertTrue(outside.color.a < 1f);
	}

	/** An item's animation track: frames step, and the marker of frame 1 applies its steps. */
	@Test
	public void itemStepsItsFramesAndRunsItsFrameMarkers() throws Exception {
		AnimationParser parser = new AnimationParser();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(parser);
		// Frame 1 carries one step with tag open, name chestOpen, type 4 and value 3.
		reader.parse(new InputSource(new StringReader("<items><item id=\"7\" name=\"chest\">"
			+ "<frame index=\"1\" delay=\"0\" framerate=\"10\"><step tag=\"open\" name=\"chestOpen\" type=\"4\" value=\"3\"/></frame>"
			+ "</item></items>")));
		CageItem data = new CageItem();
		data.animated = true;
		// A 32x8 texture cut into four 8x8 regions side by side, at x 0, 8, 16 and 24.
		Texture sheet = new Texture(32, 8, Pixmap.Format.RGBA8888);
		List<AtlasRegion> frames = new ArrayList<AtlasRegion>();
		for (int i = 0; i < 4; i++) {
			frames.add(new AtlasRegion(sheet, 8 * i, 0, 8, 8));
		}
		DraggableActor item = new DraggableActor(data, frames);
		item.applyConfig(parser.findConfig("7"));
		item.setFrameDuration(0.1f);

		// At 0.1 s per frame, the first act reaches frame 1 without applying its marker. The
		// second act applies frame 1's step, which sets the tag and name and jumps to frame 3, the
		// value of the step. The next 0.5 s leaves the item on frame 3, showing region 3.
		item.act(0.1f);
		assertEquals(1, item.currentFrame);
		assertNull(item.actionTag);
		item.act(0.1f);
		assertEquals("open", item.actionTag);
		assertEquals("chestOpen", item.name);
		assertEquals(3, item.currentFrame);
		item.act(0.5f);
		assertEquals(3, item.currentFrame);
		assertSame(frames.get(3), item.region);
	}
}
