/*
 * Plain pair of a step's type and value, created by ActionData.update.
 */
package garteto.birdland;

/**
 * A step of an item frame: type 1 idle, 2 active, 3 animation state, 4 visual state (value).
 */
public class StepData {
	public int type;
	public int value;

	public StepData(int type, int value) {
		this.type = type;
		this.value = value;
	}
}
