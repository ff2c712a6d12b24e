/*
 * Pairs a cage owner's id with a timestamp and has no behavior.
 */
package garteto.birdland;

/**
 * When the player last took from the Halloween vase in a friend's cage (table taken_candy), per cage owner; epoch seconds.
 */
public class PrizeClaim {
	public String ownerId;
	public long time;

	public PrizeClaim(String ownerId, long time) {
		this.ownerId = ownerId;
		this.time = time;
	}
}
