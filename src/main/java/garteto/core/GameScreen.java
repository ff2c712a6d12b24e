/*
 * Lifecycle contract for screens. render receives the frame's delta time and resize receives the
 * new size.
 */
package garteto.core;

/**
 * A screen its renderer drives: built once with create, then rendered every frame, resized,
 * paused, resumed and hidden.
 */
public interface GameScreen {
	void create();

	void render(float deltaTime);

	void resize(int width, int height);

	void hide();

	void pause();

	void resume();
}
