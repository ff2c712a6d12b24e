/*
 * Pairs a cage owner's id with a timestamp and carries no logic.
 */
package garteto.birdland;

/**
 * When the player last took from the Christmas bag in a friend's cage (table christmas_toy), per cage owner; epoch seconds.
 */
public class DailyRecord {
	public String ownerId;
	public long lastTime;

	public DailyRecord(String ownerId, long lastTime) {
		this.ownerId = ownerId;
		this.lastTime = lastTime;
	}
}
