/*
 * Immutable record of one item's progress: its id, found count, position and owning collection id,
 * all final and set once by the constructor.
 */
package garteto.model;

/**
 * The progress of one collection item: how many the player has found, and where it sits.
 */
public class CollectionItemState {
	public final int id;
	public final int count;
	public final int position;
	public final int collectionId;

	public CollectionItemState(int id, int count, int position, int collectionId) {
		this.id = id;
		this.count = count;
		this.position = position;
		this.collectionId = collectionId;
	}
}
