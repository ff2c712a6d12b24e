/*
 * Base of the cage switch steps; it only keeps the GameScreen that subclasses work on.
 */
package garteto.screen;

/**
 * A step of GameScreen's cage switch; switchScreen takes one as its loader.
 */
abstract class ScreenSwitch {
	final GameScreen screen;

	ScreenSwitch(GameScreen screen) {
		this.screen = screen;
	}
}
