package garteto.data;

/**
 * Told when AdManager's collections are ready.
 */
public interface AdStateListener {
	void onActivated();
}
