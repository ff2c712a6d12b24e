/*
 * Result callback for the name dialog: it gets the chosen name or an error text.
 */
package garteto.shop;

/**
 * Told how the choice of a player name ended.
 */
public interface SignInListener {
	void onSuccess(String name);

	void onFailure(String error);
}
