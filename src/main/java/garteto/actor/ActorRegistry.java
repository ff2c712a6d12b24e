/*
 * Holds no state; init only forwards to FloatingText.init.
 */
package garteto.actor;

import garteto.ui.FloatingText;

/** Resets the remaining pooled effect actors for a new screen: the floating reward texts. */
public class ActorRegistry {
	public static void init() {
		FloatingText.init();
	}
}
