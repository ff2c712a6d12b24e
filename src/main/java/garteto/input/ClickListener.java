/*
 * Set as a Button's clickListener, as RoulettePanel does, to receive that Button's clicks.
 */
package garteto.input;

import garteto.widget.Button;

/** Told when a button is clicked. */
public interface ClickListener {
	void onClick(Button button);
}
