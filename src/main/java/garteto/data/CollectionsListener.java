/*
 * The single callback a CollectionManager client implements to learn of readiness.
 */
package garteto.data;

/**
 * Told when CollectionManager's collections are ready.
 */
public interface CollectionsListener {
	void onActivated();
}
