package garteto.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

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
import garteto.birdland.ShopItem2;
import harness.Harness;

/** Job 7's animated items (gramophone, chest): an item steps its frames and runs its frame markers. */
@RunWith(RobolectricTestRunner.class)
public class SceneGraphTest {

	@Before
	public void setUp() {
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
		Gdx.graphics = null;
	}

	/** An item's animation track: frames step, and the marker of frame 1 applies its steps. */
	@Test
	public void itemStepsItsFramesAndRunsItsFrameMarkers() throws Exception {
		AnimationParser parser = new AnimationParser();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(parser);
		reader.parse(new InputSource(new StringReader("<items><item id=\"7\" name=\"chest\">"
			+ "<frame index=\"1\" delay=\"0\" framerate=\"10\"><step tag=\"open\" name=\"chestOpen\" type=\"4\" value=\"3\"/></frame>"
			+ "</item></items>")));
		ShopItem2 data = new ShopItem2();
		data.animated = true;
		Texture sheet = new Texture(32, 8, Pixmap.Format.RGBA8888);
		List<AtlasRegion> frames = new ArrayList<AtlasRegion>();
		for (int i = 0; i < 4; i++) {
			frames.add(new AtlasRegion(sheet, 8 * i, 0, 8, 8));
		}
		DraggableActor item = new DraggableActor(data, frames);
		item.applyConfig(parser.findConfig("7"));
		item.setFrameDuration(0.1f);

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
