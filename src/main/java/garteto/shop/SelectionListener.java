/*
 * Single-method callback; callers pass the picked text as a String.
 */
package garteto.shop;

/**
 * Told the text the player chose.
 */
interface SelectionListener {
	void onSelected(String text);
}
