/*
 * Pairs a cage owner's id with a timestamp, with no methods.
 */
package garteto.birdland;

/**
 * When the player last took from the gift box in a friend's cage (table sent_gift), per cage owner; epoch seconds.
 */
public class GiftRecord {
	public String ownerId;
	public long lastTime;

	public GiftRecord(String ownerId, long lastTime) {
		this.ownerId = ownerId;
		this.lastTime = lastTime;
	}
}
