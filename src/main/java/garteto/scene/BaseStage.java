/*
 * Holds one root ActionFactory group and an orthographic camera centred on the stage. update
 * passes each frame's delta to root.act, and draw renders the root through a SpriteBatch that is
 * made on first use. The InputProcessor touch callbacks unproject screen pixels through the camera
 * and hand stage coordinates to the root. dispose frees the batch, and a later draw builds a new
 * one.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import garteto.scenegraph.Node;

/**
 * A width x height stage: its root group is drawn through a SpriteBatch with the stage's camera,
 * acts every frame and gets the screen's touches in stage coordinates.
 */
public class BaseStage implements InputProcessor {
	protected float width, height;
	/**
	 * The single group every add method feeds, so findActor and every touch search one tree.
	 */
	private final ActionFactory root;
	public OrthographicCamera camera;
	private SpriteBatch batch;
	/**
	 * Scratch vectors reused by every touch conversion, so no vector is allocated per event.
	 */
	private final Vector2 point = new Vector2();
	private final Vector3 unprojected = new Vector3();

	/**
	 * The stage spans width x height and its camera shows all of it, stretched to the screen; a
	 * screen that keeps its own aspect (stretch false, the wallpaper) sets its camera itself.
	 */
	public BaseStage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		root = new ActionFactory("root");
		camera = new OrthographicCamera(width, height);
		// Centring at (width/2, height/2) puts stage (0,0) at the bottom-left: a 480x800 stage
		// shows x from 0 to 480 and y from 0 to 800.
		camera.position.set(width / 2, height / 2, 0);
		camera.update();
	}

	public void addActor(Node actor) {
		root.addActor(actor);
	}

	/**
	 * addGroup, addOverlay and addEffect all go to the same root as addActor; none of them puts
	 * the node on a separate layer.
	 */
	public void addGroup(Node actor) {
		addActor(actor);
	}

	public void addOverlay(Node actor) {
		addActor(actor);
	}

	public void addEffect(Node actor) {
		addActor(actor);
	}

	public void removeActor(Node actor) {
		root.removeActor(actor);
	}

	public ActionFactory getRoot() {
		return root;
	}

	public Node findActor(String name) {
		return root.findActor(name);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Screen size here is the stage size in stage units, not the pixel size reported by
	 * Gdx.graphics.
	 */
	public float getScreenWidth() {
		return width;
	}

	public float getScreenHeight() {
		return height;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
		// The new camera is updated at once, and draw and touch conversion use it from then on.
		camera.update();
	}

	/** The batch the stage draws with, made on first use (it needs the GL context). */
	public SpriteBatch getBatch() {
		if (batch == null) {
			batch = new SpriteBatch();
		}
		return batch;
	}

	public void update(float delta) {
		root.act(delta);
	}

	public void draw() {
		// The camera is updated on every draw, before the visibility check, so position or zoom
		// changes made since the last frame take effect.
		camera.update();
		if (!root.visible) return;
		SpriteBatch batch = getBatch();
		// The projection is set before begin, so the batch draws in stage units.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void dispose() {
		if (batch != null) {
			batch.dispose();
			// Nulling the field lets getBatch build a new batch if the stage draws again after
			// dispose.
			batch = null;
		}
	}

	/** Turns a screen point (y down) into stage coordinates through the camera. */
	public void toStageCoordinates(int x, int y, Vector2 out) {
		// The viewport is the whole back buffer, and unproject also flips y from screen-down to
		// stage-up. With a 1080x1920 screen and a 480x800 stage, a touch at (540, 960) becomes
		// (240, 400).
		camera.unproject(unprojected.set(x, y, 0), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		out.x = unprojected.x;
		out.y = unprojected.y;
	}

	public void screenToStage(int x, int y, Vector2 out) {
		toStageCoordinates(x, y, out);
	}

	/** Input: screen touches go to the touch handlers below, which a screen may override. */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return onTouchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return onTouchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Drags are routed through onLongPress, so a screen that overrides that method changes
		// drag handling.
		return onLongPress(x, y, pointer);
	}

	public boolean onTouchDown(int x, int y, int pointer, int button) {
		toStageCoordinates(x, y, point);
		return root.touchDown(point.x, point.y, pointer);
	}

	public boolean onTouchUp(int x, int y, int pointer, int button) {
		toStageCoordinates(x, y, point);
		return root.touchUp(point.x, point.y, pointer);
	}

	/** A finger moving while down. */
	public boolean onLongPress(int x, int y, int pointer) {
		toStageCoordinates(x, y, point);
		return root.touchDragged(point.x, point.y, pointer);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Keys, mouse moves and scrolling are never consumed; returning false leaves them to any
		// other input processor.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
