/*
 * Pairs a cage owner's id with a timestamp and has no behavior of its own.
 */
package garteto.birdland;

/**
 * When the player last took from the Easter basket in a friend's cage (table sent_easter_eggs), per cage owner; epoch seconds.
 */
public class BasketRecord {
	public String ownerId;
	public long lastTime;

	public BasketRecord(String ownerId, long lastTime) {
		this.ownerId = ownerId;
		this.lastTime = lastTime;
	}
}
